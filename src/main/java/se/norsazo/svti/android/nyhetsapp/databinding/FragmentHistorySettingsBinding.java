/*
 * Binds a history settings layout: a label and subtitle, a switch, a divider and an included "show
 * more" block. inflate() creates the root view and passes it to bind(), which finds each child in
 * turn and builds the object only if all are present. The included block is not stored as a plain
 * view. It is passed to FeedWideviewShowMoreBinding.bind, and the resulting nested binding becomes
 * a field. The root LinearLayout is exposed both as historySettingsBackground and through
 * getRoot().
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FragmentHistorySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewPlus enableHistoryLabel;

  @NonNull
  public final TextViewPlus enableHistorySubtitle;

  @NonNull
  public final SwitchCompat enableHistorySwitch;

  @NonNull
  public final LinearLayout historySettingsBackground;

  @NonNull
  public final View historySettingsDivider;

  /**
   * This field holds the binding of the included layout rather than its root view; its own views
   * are reached through that binding.
   */
  @NonNull
  public final FeedWideviewShowMoreBinding wideViewShowMore;

  private FragmentHistorySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus enableHistoryLabel, @NonNull TextViewPlus enableHistorySubtitle,
      @NonNull SwitchCompat enableHistorySwitch, @NonNull LinearLayout historySettingsBackground,
      @NonNull View historySettingsDivider, @NonNull FeedWideviewShowMoreBinding wideViewShowMore) {
    this.rootView = rootView;
    this.enableHistoryLabel = enableHistoryLabel;
    this.enableHistorySubtitle = enableHistorySubtitle;
    this.enableHistorySwitch = enableHistorySwitch;
    this.historySettingsBackground = historySettingsBackground;
    this.historySettingsDivider = historySettingsDivider;
    this.wideViewShowMore = wideViewShowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistorySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistorySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistorySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.enableHistoryLabel;
      TextViewPlus enableHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableHistoryLabel == null) {
        break missingId;
      }

      id = R.id.enableHistorySubtitle;
      TextViewPlus enableHistorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (enableHistorySubtitle == null) {
        break missingId;
      }

      id = R.id.enableHistorySwitch;
      SwitchCompat enableHistorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableHistorySwitch == null) {
        break missingId;
      }

      // The background view is the root itself, so no lookup is made; a root that is not a
      // LinearLayout makes the cast throw.
      LinearLayout historySettingsBackground = (LinearLayout) rootView;

      id = R.id.historySettingsDivider;
      View historySettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (historySettingsDivider == null) {
        break missingId;
      }

      id = R.id.wideViewShowMore;
      // Only the presence of the included root is checked here. Its inner views are checked by the
      // nested bind call below, which runs after this null check.
      View wideViewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (wideViewShowMore == null) {
        break missingId;
      }
      // Any failure inside the nested bind is not caught here, so it propagates to the caller
      // rather than reaching the message at the end of this method.
      FeedWideviewShowMoreBinding binding_wideViewShowMore = FeedWideviewShowMoreBinding.bind(wideViewShowMore);

      return new FragmentHistorySettingsBinding((LinearLayout) rootView, enableHistoryLabel,
          enableHistorySubtitle, enableHistorySwitch, historySettingsBackground,
          historySettingsDivider, binding_wideViewShowMore);
    }
    // id still holds the last id assigned, the one whose lookup returned null. For example, a
    // missing divider yields a name ending in "id/historySettingsDivider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
