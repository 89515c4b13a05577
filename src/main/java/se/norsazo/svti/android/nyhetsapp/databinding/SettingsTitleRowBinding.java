/*
 * Wraps the settings title row layout: a LinearLayout root holding a TextViewPlus with the id
 * settingsTitle. inflate builds the view tree and passes it to bind. bind looks up the title
 * child, fails at once if it is absent, and then exposes the root both through getRoot and as
 * settingsTitleContainer.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SettingsTitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewPlus settingsTitle;

  @NonNull
  public final LinearLayout settingsTitleContainer;

  private SettingsTitleRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus settingsTitle, @NonNull LinearLayout settingsTitleContainer) {
    this.rootView = rootView;
    this.settingsTitle = settingsTitle;
    this.settingsTitleContainer = settingsTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsTitleRowBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants. A null result means the layout lacks the
    // id, and it is reported by its resource name in a NullPointerException instead of failing
    // later at first use.
    TextViewPlus settingsTitle = ViewBindings.findChildViewById(rootView, R.id.settingsTitle);
    if (settingsTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.settingsTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // settingsTitleContainer is the root itself, cast to LinearLayout, so both references point to
    // one view.
    LinearLayout settingsTitleContainer = (LinearLayout) rootView;

    return new SettingsTitleRowBinding((LinearLayout) rootView, settingsTitle,
        settingsTitleContainer);
  }
}
