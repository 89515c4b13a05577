/*
 * Binds the settings version row: a LinearLayout root containing a FrameLayout stageArea and a
 * TextViewPlus versionNumber. inflate builds the tree and passes it to bind. bind looks up each
 * child in turn and returns the binding only when both are found; otherwise it reports the first
 * missing id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SettingsVersionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout stageArea;

  @NonNull
  public final TextViewPlus versionNumber;

  private SettingsVersionRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout stageArea, @NonNull TextViewPlus versionNumber) {
    this.rootView = rootView;
    this.stageArea = stageArea;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsVersionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsVersionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_version_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsVersionRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to one shared error path. id always holds
    // the id of the lookup that failed: if stageArea is found but versionNumber is not, id is
    // R.id.versionNumber at the break.
    missingId: {
      id = R.id.stageArea;
      FrameLayout stageArea = ViewBindings.findChildViewById(rootView, id);
      if (stageArea == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextViewPlus versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      return new SettingsVersionRowBinding((LinearLayout) rootView, stageArea, versionNumber);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
