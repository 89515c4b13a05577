/*
 * Gives typed access to the notification_topic_row layout: a RelativeLayout root with a
 * SwitchCompat and a TextViewPlus title. inflate builds the row and hands it to bind, which
 * requires both children and returns a binding only if neither lookup comes back null.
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

public final class NotificationTopicRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextViewPlus topicTitle;

  private NotificationTopicRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextViewPlus topicTitle) {
    this.rootView = rootView;
    this.notificationSwitch = notificationSwitch;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTopicRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTopicRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_topic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTopicRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The switch is looked up before the title, so if both are absent the error names
    // notificationSwitch. id is reassigned before each lookup, so a break always leaves the ID
    // that failed.
    missingId: {
      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextViewPlus topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found, so a wrong root
      // type surfaces as a ClassCastException here rather than as the missing-view error.
      return new NotificationTopicRowBinding((RelativeLayout) rootView, notificationSwitch,
          topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
