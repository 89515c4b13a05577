/*
 * Binds one saved-item row: a RelativeLayout root holding container and teaserView layouts, a
 * divider, a header text, an image and a link text. The inflate method creates the row detached,
 * adds it to the parent only on request, and passes the row to bind. The bind method checks the
 * six children in declaration order and builds the binding with the root cast to RelativeLayout.
 * Any absent child stops the lookups and raises a NullPointerException carrying that child's
 * resource name.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SavedItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as plain View, so any view class with the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewPlus singleTeaserHeader;

  @NonNull
  public final ImageView singleTeaserImage;

  @NonNull
  public final TextViewPlus singleTeaserLink;

  @NonNull
  public final RelativeLayout teaserView;

  private SavedItemRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull View divider, @NonNull TextViewPlus singleTeaserHeader,
      @NonNull ImageView singleTeaserImage, @NonNull TextViewPlus singleTeaserLink,
      @NonNull RelativeLayout teaserView) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.singleTeaserHeader = singleTeaserHeader;
    this.singleTeaserImage = singleTeaserImage;
    this.singleTeaserLink = singleTeaserLink;
    this.teaserView = teaserView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the row is created detached and the addView branch is never
    // taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_item_row, parent, false);
    // When true, the parent must be non-null; addView is what places the row in it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedItemRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // For example, if the row lacks singleTeaserImage, then container, divider and
    // singleTeaserHeader are found first, id ends as R.id.singleTeaserImage, and singleTeaserLink
    // and teaserView are never looked up.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.singleTeaserHeader;
      TextViewPlus singleTeaserHeader = ViewBindings.findChildViewById(rootView, id);
      if (singleTeaserHeader == null) {
        break missingId;
      }

      id = R.id.singleTeaserImage;
      ImageView singleTeaserImage = ViewBindings.findChildViewById(rootView, id);
      if (singleTeaserImage == null) {
        break missingId;
      }

      id = R.id.singleTeaserLink;
      TextViewPlus singleTeaserLink = ViewBindings.findChildViewById(rootView, id);
      if (singleTeaserLink == null) {
        break missingId;
      }

      id = R.id.teaserView;
      // A child found here with a class other than RelativeLayout fails with ClassCastException
      // rather than the missing-view message.
      RelativeLayout teaserView = ViewBindings.findChildViewById(rootView, id);
      if (teaserView == null) {
        break missingId;
      }

      // All six children are non-null at this point; the root cast is the last step that can still
      // fail.
      return new SavedItemRowBinding((RelativeLayout) rootView, container, divider,
          singleTeaserHeader, singleTeaserImage, singleTeaserLink, teaserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
