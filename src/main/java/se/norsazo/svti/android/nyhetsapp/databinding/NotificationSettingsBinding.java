/*
 * Gives typed access to the notification_settings layout, whose LinearLayout root holds one
 * StatefulRecyclerView. The inflate overloads inflate the layout and delegate to bind. bind looks
 * that view up by ID and either wraps it with the root or throws a NullPointerException carrying
 * the ID's resource name.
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
import se.norsazo.svti.android.nyhetsapp.v2.widget.StatefulRecyclerView;

public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulRecyclerView notificationSettingsRecyclerView;

  private NotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull StatefulRecyclerView notificationSettingsRecyclerView) {
    this.rootView = rootView;
    this.notificationSettingsRecyclerView = notificationSettingsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached, so the root's layout_ attributes have no
    // parent to be resolved against until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.notificationSettingsRecyclerView;
      StatefulRecyclerView notificationSettingsRecyclerView =
          ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsRecyclerView == null) {
        break missingId;
      }

      return new NotificationSettingsBinding((LinearLayout) rootView,
          notificationSettingsRecyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
