/*
 * Binds the video_error layout to typed fields. The RelativeLayout root holds a close button, a
 * connection-error animation view, an error content container, a geo-block icon and link, and
 * message title and body texts. Both inflate overloads end in bind, which resolves the seven
 * children in the order the fields are declared. A binding therefore exists only when every one of
 * them was found.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class VideoErrorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the RelativeLayout that inflate created or
   * bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LottieAnimationView connectionError;

  @NonNull
  public final LinearLayout errorContent;

  @NonNull
  public final ImageView geoBlockedIcon;

  @NonNull
  public final TextViewPlus geoBlockedLink;

  @NonNull
  public final TextViewPlus message;

  @NonNull
  public final TextViewPlus messageTitle;

  private VideoErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull LottieAnimationView connectionError, @NonNull LinearLayout errorContent,
      @NonNull ImageView geoBlockedIcon, @NonNull TextViewPlus geoBlockedLink,
      @NonNull TextViewPlus message, @NonNull TextViewPlus messageTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.connectionError = connectionError;
    this.errorContent = errorContent;
    this.geoBlockedIcon = geoBlockedIcon;
    this.geoBlockedLink = geoBlockedLink;
    this.message = message;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the parent shape the
    // root's layout parameters without the inflater attaching it. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Lookups run top to bottom and stop at the first null. If closeBtn and connectionError are
    // found but errorContent is missing, id is R.id.errorContent when the block exits, and the
    // remaining four views are never searched.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.connectionError;
      LottieAnimationView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.errorContent;
      LinearLayout errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.geoBlockedIcon;
      ImageView geoBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (geoBlockedIcon == null) {
        break missingId;
      }

      id = R.id.geoBlockedLink;
      TextViewPlus geoBlockedLink = ViewBindings.findChildViewById(rootView, id);
      if (geoBlockedLink == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewPlus message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextViewPlus messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a RelativeLayout, matching getRoot's return
      // type.
      return new VideoErrorBinding((RelativeLayout) rootView, closeBtn, connectionError,
          errorContent, geoBlockedIcon, geoBlockedLink, message, messageTitle);
    }
    // getResourceName turns the numeric ID into a readable name such as package:id/message for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
