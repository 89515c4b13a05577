/*
 * Collects the views of the notification settings layout into one object of final public fields,
 * so callers can reach them without repeated id lookups. Both inflate methods build the view tree
 * and then pass its root to bind; a caller holding an already inflated root can call bind
 * directly. bind looks up fourteen child ids in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id's resource. The root must be a
 * ScrollView, and notifSettingsContainer refers to that same root rather than to a child.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * The constructor is private, so instances come only from bind, and every field then points into
 * the tree under one root.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View blocker;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dividerNotificationSettings;

  @NonNull
  public final RelativeLayout notifSettings;

  @NonNull
  public final ImageView notifSettingsArrow;

  /**
   * bind does not look this view up by id; it fills the field with the root view cast to
   * ScrollView.
   */
  @NonNull
  public final ScrollView notifSettingsContainer;

  @NonNull
  public final SwitchCompat notifSoundSwitch;

  @NonNull
  public final TextViewPlus notificationSettingsCategoryTitle;

  @NonNull
  public final LinearLayout notificationSettingsCategoryTitleContainer;

  @NonNull
  public final TextViewPlus notificationSettingsTitle;

  @NonNull
  public final TextViewPlus notificationSettingsTitleDesc;

  @NonNull
  public final RelativeLayout notificationSound;

  @NonNull
  public final TextViewPlus riksTitle;

  @NonNull
  public final TextViewPlus riksTitleDesc;

  @NonNull
  public final LinearLayout rows;

  private FragmentNotificationBinding(@NonNull ScrollView rootView, @NonNull View blocker,
      @NonNull LinearLayout container, @NonNull View dividerNotificationSettings,
      @NonNull RelativeLayout notifSettings, @NonNull ImageView notifSettingsArrow,
      @NonNull ScrollView notifSettingsContainer, @NonNull SwitchCompat notifSoundSwitch,
      @NonNull TextViewPlus notificationSettingsCategoryTitle,
      @NonNull LinearLayout notificationSettingsCategoryTitleContainer,
      @NonNull TextViewPlus notificationSettingsTitle,
      @NonNull TextViewPlus notificationSettingsTitleDesc,
      @NonNull RelativeLayout notificationSound, @NonNull TextViewPlus riksTitle,
      @NonNull TextViewPlus riksTitleDesc, @NonNull LinearLayout rows) {
    this.rootView = rootView;
    this.blocker = blocker;
    this.container = container;
    this.dividerNotificationSettings = dividerNotificationSettings;
    this.notifSettings = notifSettings;
    this.notifSettingsArrow = notifSettingsArrow;
    this.notifSettingsContainer = notifSettingsContainer;
    this.notifSoundSwitch = notifSoundSwitch;
    this.notificationSettingsCategoryTitle = notificationSettingsCategoryTitle;
    this.notificationSettingsCategoryTitleContainer = notificationSettingsCategoryTitleContainer;
    this.notificationSettingsTitle = notificationSettingsTitle;
    this.notificationSettingsTitleDesc = notificationSettingsTitleDesc;
    this.notificationSound = notificationSound;
    this.riksTitle = riksTitle;
    this.riksTitleDesc = riksTitleDesc;
    this.rows = rows;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent the root's layout attributes get no
    // parent layout params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so that the root's
    // layout params are built for it; attaching, if asked for, is done by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException; with
    // false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children in the same way whether or not the root was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor, with id still
    // set to the failing id. For example, if blocker and container are found but
    // dividerNotificationSettings is not, id equals R.id.dividerNotificationSettings when the
    // exception code runs.
    missingId: {
      id = R.id.blocker;
      View blocker = ViewBindings.findChildViewById(rootView, id);
      if (blocker == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dividerNotificationSettings;
      View dividerNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (dividerNotificationSettings == null) {
        break missingId;
      }

      id = R.id.notifSettings;
      RelativeLayout notifSettings = ViewBindings.findChildViewById(rootView, id);
      if (notifSettings == null) {
        break missingId;
      }

      id = R.id.notifSettingsArrow;
      ImageView notifSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (notifSettingsArrow == null) {
        break missingId;
      }

      // This step does no lookup, so id keeps R.id.notifSettingsArrow, and this view can never be
      // the one named in the exception. If the root is not a ScrollView, the cast throws
      // ClassCastException instead.
      ScrollView notifSettingsContainer = (ScrollView) rootView;

      id = R.id.notifSoundSwitch;
      SwitchCompat notifSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifSoundSwitch == null) {
        break missingId;
      }

      id = R.id.notificationSettingsCategoryTitle;
      TextViewPlus notificationSettingsCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsCategoryTitle == null) {
        break missingId;
      }

      id = R.id.notificationSettingsCategoryTitleContainer;
      LinearLayout notificationSettingsCategoryTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsCategoryTitleContainer == null) {
        break missingId;
      }

      id = R.id.notificationSettingsTitle;
      TextViewPlus notificationSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsTitle == null) {
        break missingId;
      }

      id = R.id.notificationSettingsTitleDesc;
      TextViewPlus notificationSettingsTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsTitleDesc == null) {
        break missingId;
      }

      id = R.id.notificationSound;
      RelativeLayout notificationSound = ViewBindings.findChildViewById(rootView, id);
      if (notificationSound == null) {
        break missingId;
      }

      id = R.id.riksTitle;
      TextViewPlus riksTitle = ViewBindings.findChildViewById(rootView, id);
      if (riksTitle == null) {
        break missingId;
      }

      id = R.id.riksTitleDesc;
      TextViewPlus riksTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (riksTitleDesc == null) {
        break missingId;
      }

      id = R.id.rows;
      LinearLayout rows = ViewBindings.findChildViewById(rootView, id);
      if (rows == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The root is cast again to
      // fill the private rootView field.
      return new FragmentNotificationBinding((ScrollView) rootView, blocker, container,
          dividerNotificationSettings, notifSettings, notifSettingsArrow, notifSettingsContainer,
          notifSoundSwitch, notificationSettingsCategoryTitle,
          notificationSettingsCategoryTitleContainer, notificationSettingsTitle,
          notificationSettingsTitleDesc, notificationSound, riksTitle, riksTitleDesc, rows);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry. If only rows is absent, the message ends in id/rows.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though nothing null is dereferenced, so
    // callers that guard bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
