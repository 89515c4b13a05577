/*
 * Gives typed access to the views of the notification_large layout. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up six child views by ID in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The private constructor runs
 * only when every lookup succeeds, so a returned binding holds a non-null reference for each view,
 * plus the root RelativeLayout that getRoot returns.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class NotificationLargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout notificationButtonContainer;

  @NonNull
  public final TextView title;

  private NotificationLargeBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull TextView divider, @NonNull ImageView image, @NonNull FrameLayout imageContainer,
      @NonNull LinearLayout notificationButtonContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.divider = divider;
    this.image = image;
    this.imageContainer = imageContainer;
    this.notificationButtonContainer = notificationButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
    // which is what bind needs. The parent is still passed so the root gets layout params that
    // match it, and addView then attaches it only on request.
    View root = inflater.inflate(R.layout.notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLargeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out with id still holding that view's ID. For example, if divider
    // is absent: body is found, id becomes R.id.divider, the lookup returns null, and control
    // skips to the throw below, which names divider.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.notificationButtonContainer;
      LinearLayout notificationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a RelativeLayout fails
      // here with a ClassCastException.
      return new NotificationLargeBinding((RelativeLayout) rootView, body, divider, image,
          imageContainer, notificationButtonContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
