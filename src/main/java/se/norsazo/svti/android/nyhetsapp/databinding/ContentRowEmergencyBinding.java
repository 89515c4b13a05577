/*
 * Binds the content_row_emergency layout, a ConstraintLayout row with a title, a subtitle and a
 * right arrow, to typed references. inflate builds the row and passes it to bind. bind finds
 * arrow_right, vma_subtitle and vma_title among the root's descendants, takes vmaBackground to be
 * the root itself, and throws naming the first id it could not find.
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

public final class ContentRowEmergencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Same object as rootView, since bind assigns the root to it.
   */
  @NonNull
  public final ConstraintLayout vmaBackground;

  @NonNull
  public final TextViewPlus vmaSubtitle;

  @NonNull
  public final TextViewPlus vmaTitle;

  private ContentRowEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull ConstraintLayout vmaBackground,
      @NonNull TextViewPlus vmaSubtitle, @NonNull TextViewPlus vmaTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.vmaBackground = vmaBackground;
    this.vmaSubtitle = vmaSubtitle;
    this.vmaTitle = vmaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRowEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRowEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.content_row_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowEmergencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // The background is the root, which findChildViewById would skip because it searches only
      // descendants; the cast throws ClassCastException for any other root type.
      ConstraintLayout vmaBackground = (ConstraintLayout) rootView;

      id = R.id.vma_subtitle;
      TextViewPlus vmaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vmaSubtitle == null) {
        break missingId;
      }

      id = R.id.vma_title;
      TextViewPlus vmaTitle = ViewBindings.findChildViewById(rootView, id);
      if (vmaTitle == null) {
        break missingId;
      }

      return new ContentRowEmergencyBinding((ConstraintLayout) rootView, arrowRight, vmaBackground,
          vmaSubtitle, vmaTitle);
    }
    // id still holds the last id tried, e.g. R.id.vma_title when the arrow and subtitle were found
    // but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
