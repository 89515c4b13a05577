/*
 * Holds typed references to the views of the expandable_settings_row layout: an arrow icon, a row
 * icon, title and subtitle text views, and the root RelativeLayout. inflate builds the tree from
 * the layout and hands it to bind. bind resolves each child by id in a fixed order and either
 * returns a holder or throws on the first id it cannot find. expandableRowContainer is the root
 * itself, so it and getRoot return the same view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ExpandableSettingsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout expandableRowContainer;

  @NonNull
  public final ImageView expandableRowIcon;

  @NonNull
  public final TextViewPlus settingsRowSubtitle;

  @NonNull
  public final TextViewPlus settingsRowTitle;

  private ExpandableSettingsRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull RelativeLayout expandableRowContainer,
      @NonNull ImageView expandableRowIcon, @NonNull TextViewPlus settingsRowSubtitle,
      @NonNull TextViewPlus settingsRowTitle) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.expandableRowContainer = expandableRowContainer;
    this.expandableRowIcon = expandableRowIcon;
    this.settingsRowSubtitle = settingsRowSubtitle;
    this.settingsRowTitle = settingsRowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableSettingsRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in this order: arrowIcon, then the root cast, then expandableRowIcon,
    // settingsRowSubtitle and settingsRowTitle. If two views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // This cast runs after the arrowIcon lookup. A layout without arrowIcon therefore reports
      // the missing id, not a ClassCastException, even when its root is not a RelativeLayout.
      RelativeLayout expandableRowContainer = (RelativeLayout) rootView;

      id = R.id.expandableRowIcon;
      ImageView expandableRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandableRowIcon == null) {
        break missingId;
      }

      id = R.id.settingsRowSubtitle;
      TextViewPlus settingsRowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsRowSubtitle == null) {
        break missingId;
      }

      id = R.id.settingsRowTitle;
      TextViewPlus settingsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsRowTitle == null) {
        break missingId;
      }

      return new ExpandableSettingsRowBinding((RelativeLayout) rootView, arrowIcon,
          expandableRowContainer, expandableRowIcon, settingsRowSubtitle, settingsRowTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that failed. For example, when settingsRowTitle is absent the text ends in
    // id/settingsRowTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
