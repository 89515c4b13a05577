/*
 * Binds the expandable_settings_switch_row layout, a LinearLayout root holding an EditText and a
 * Button, to typed fields. inflate creates the tree and passes it to bind. bind looks up notisUrl,
 * then sendNotis, and returns a holder only if both are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ExpandableSettingsSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText notisUrl;

  @NonNull
  public final Button sendNotis;

  private ExpandableSettingsSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull EditText notisUrl, @NonNull Button sendNotis) {
    this.rootView = rootView;
    this.notisUrl = notisUrl;
    this.sendNotis = sendNotis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableSettingsSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableSettingsSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true the view is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_settings_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableSettingsSwitchRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notisUrl;
      EditText notisUrl = ViewBindings.findChildViewById(rootView, id);
      if (notisUrl == null) {
        break missingId;
      }

      id = R.id.sendNotis;
      Button sendNotis = ViewBindings.findChildViewById(rootView, id);
      if (sendNotis == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes only after both lookups succeed. A wrong root type
      // therefore shows up as a ClassCastException here, never as a missing-id message.
      return new ExpandableSettingsSwitchRowBinding((LinearLayout) rootView, notisUrl, sendNotis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
