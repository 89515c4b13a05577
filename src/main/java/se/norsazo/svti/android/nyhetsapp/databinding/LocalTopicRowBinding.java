/*
 * Gives typed access to the local_topic_row layout: a RelativeLayout root holding a SwitchCompat
 * and a TextViewPlus title. bind takes the root as row, then finds the switch and the title by ID,
 * and builds the binding only when both are present. The first absent view causes a
 * NullPointerException that names its ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class LocalTopicRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it from the root by cast.
   */
  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final SwitchCompat selected;

  @NonNull
  public final TextViewPlus topicTitle;

  private LocalTopicRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout row,
      @NonNull SwitchCompat selected, @NonNull TextViewPlus topicTitle) {
    this.rootView = rootView;
    this.row = row;
    this.selected = selected;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalTopicRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalTopicRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.local_topic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalTopicRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first set. A root of the wrong class therefore fails with
      // ClassCastException, not through the missing-view message, which needs a set id.
      RelativeLayout row = (RelativeLayout) rootView;

      id = R.id.selected;
      SwitchCompat selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextViewPlus topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as row.
      return new LocalTopicRowBinding((RelativeLayout) rootView, row, selected, topicTitle);
    }
    // For example, a row whose title is absent but whose switch is present fails with a name
    // ending in id/topicTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
