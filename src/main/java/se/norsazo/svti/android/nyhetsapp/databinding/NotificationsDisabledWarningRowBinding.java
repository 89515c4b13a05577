/*
 * Gives typed access to the notifications_disabled_warning_row layout: a ConstraintLayout root
 * with an arrow ImageView and two TextViewPlus lines. bind is public, so it can also wrap a view
 * inflated elsewhere. That view must contain all three IDs and have a ConstraintLayout root.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class NotificationsDisabledWarningRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextViewPlus subtitle;

  @NonNull
  public final TextViewPlus title;

  private NotificationsDisabledWarningRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rightArrow, @NonNull TextViewPlus subtitle, @NonNull TextViewPlus title) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsDisabledWarningRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsDisabledWarningRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned because attachToRoot is false. Passing parent still lets
    // the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.notifications_disabled_warning_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsDisabledWarningRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in the order rightArrow, subtitle, title and stop at the first null. For a row
    // missing only title, the first two succeed, id ends as R.id.title, and the exception message
    // names title.
    missingId: {
      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewPlus subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NotificationsDisabledWarningRowBinding((ConstraintLayout) rootView, rightArrow,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
