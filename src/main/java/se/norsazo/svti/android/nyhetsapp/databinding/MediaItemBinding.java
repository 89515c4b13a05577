/*
 * Binds a media_item view whose RelativeLayout root holds an accent line, an article image, an
 * inner ConstraintLayout container, a watermark image and a TextViewPlus caption. inflate builds
 * the tree and passes it to bind, which checks five IDs in a fixed order and builds the holder
 * only when every one is found. The references are final and set once, so a binding stays tied to
 * the view it was built from.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View, so the accentLine ID may sit on any widget type.
   */
  @NonNull
  public final View accentLine;

  @NonNull
  public final ImageView articleImage;

  /**
   * Looked up by ID like the other children; lookups search every depth below the root, so the
   * other children are found whether or not they sit inside this container.
   */
  @NonNull
  public final ConstraintLayout articleImageContainerInner;

  @NonNull
  public final ImageView articleImageWaterMark;

  @NonNull
  public final TextViewPlus imageText;

  private MediaItemBinding(@NonNull RelativeLayout rootView, @NonNull View accentLine,
      @NonNull ImageView articleImage, @NonNull ConstraintLayout articleImageContainerInner,
      @NonNull ImageView articleImageWaterMark, @NonNull TextViewPlus imageText) {
    this.rootView = rootView;
    this.accentLine = accentLine;
    this.articleImage = articleImage;
    this.articleImageContainerInner = articleImageContainerInner;
    this.articleImageWaterMark = articleImageWaterMark;
    this.imageText = imageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookup order is accentLine, articleImage, articleImageContainerInner, articleImageWaterMark,
    // imageText; if both the image and the watermark are absent, the error names articleImage
    // because it is checked first.
    missingId: {
      id = R.id.accentLine;
      View accentLine = ViewBindings.findChildViewById(rootView, id);
      if (accentLine == null) {
        break missingId;
      }

      id = R.id.articleImage;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.articleImageContainerInner;
      ConstraintLayout articleImageContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (articleImageContainerInner == null) {
        break missingId;
      }

      id = R.id.articleImageWaterMark;
      ImageView articleImageWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (articleImageWaterMark == null) {
        break missingId;
      }

      id = R.id.imageText;
      TextViewPlus imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      // The root is cast only here, after all five children are found; a root of another type
      // throws ClassCastException.
      return new MediaItemBinding((RelativeLayout) rootView, accentLine, articleImage,
          articleImageContainerInner, articleImageWaterMark, imageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
