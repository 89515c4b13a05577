/*
 * Binds the video_poster_item layout to typed fields: a ConstraintLayout root holding a play icon
 * container, a poster image, a title and an inner RelativeLayout. inflate creates the tree and
 * delegates to bind, which looks up the children in order. bind throws a NullPointerException
 * naming the first one missing. The root is exposed twice, through getRoot and as
 * videoPosterContainer.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class VideoPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iconVideoPlay;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextViewPlus title;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout videoPosterContainer;

  @NonNull
  public final RelativeLayout videoPosterInnerContainer;

  private VideoPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconVideoPlay, @NonNull ImageView posterImage,
      @NonNull TextViewPlus title, @NonNull ConstraintLayout videoPosterContainer,
      @NonNull RelativeLayout videoPosterInnerContainer) {
    this.rootView = rootView;
    this.iconVideoPlay = iconVideoPlay;
    this.posterImage = posterImage;
    this.title = title;
    this.videoPosterContainer = videoPosterContainer;
    this.videoPosterInnerContainer = videoPosterInnerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.video_poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPosterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // When this lookup fails, the exception reports the resource name icon_video_play, not the
      // field name.
      id = R.id.icon_video_play;
      LinearLayout iconVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconVideoPlay == null) {
        break missingId;
      }

      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The container is the root view itself, which a search among its children would not return,
      // so it is taken by cast. A root that is not a ConstraintLayout throws ClassCastException
      // here, before videoPosterInnerContainer is checked.
      ConstraintLayout videoPosterContainer = (ConstraintLayout) rootView;

      id = R.id.videoPosterInnerContainer;
      RelativeLayout videoPosterInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPosterInnerContainer == null) {
        break missingId;
      }

      return new VideoPosterItemBinding((ConstraintLayout) rootView, iconVideoPlay, posterImage,
          title, videoPosterContainer, videoPosterInnerContainer);
    }
    // id still holds the last ID tried, so if only videoPosterInnerContainer is absent the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
