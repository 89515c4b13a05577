/*
 * Holds typed references to a media_text_item view: its RelativeLayout root, a TextViewPlus
 * caption and a ConstraintLayout container. bind checks the caption first and the container
 * second, so when both are missing the error names imageText.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class MediaTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus imageText;

  @NonNull
  public final ConstraintLayout mediaTextContainer;

  private MediaTextItemBinding(@NonNull RelativeLayout rootView, @NonNull TextViewPlus imageText,
      @NonNull ConstraintLayout mediaTextContainer) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.mediaTextContainer = mediaTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only shapes the root's layout parameters during inflation; attaching is a separate
   * addView step taken when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static MediaTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTextItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imageText;
      TextViewPlus imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      // Both children are searched for under the root, not under each other, so how they are
      // nested in the layout does not affect the lookup.
      id = R.id.mediaTextContainer;
      ConstraintLayout mediaTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaTextContainer == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new MediaTextItemBinding((RelativeLayout) rootView, imageText, mediaTextContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
