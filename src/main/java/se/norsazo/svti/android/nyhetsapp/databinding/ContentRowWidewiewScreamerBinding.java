/*
 * Binds the content_row_widewiew_screamer layout, a LinearLayout holding a badge text and a title,
 * to typed references. inflate creates the tree and hands it to bind. bind looks up
 * screamerBadgeText and screamerTitle, uses the root itself as screamerContainer, and throws
 * naming the first missing id.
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
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ContentRowWidewiewScreamerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewPlus screamerBadgeText;

  /**
   * Refers to the same LinearLayout as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout screamerContainer;

  @NonNull
  public final TextViewPlus screamerTitle;

  private ContentRowWidewiewScreamerBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus screamerBadgeText, @NonNull LinearLayout screamerContainer,
      @NonNull TextViewPlus screamerTitle) {
    this.rootView = rootView;
    this.screamerBadgeText = screamerBadgeText;
    this.screamerContainer = screamerContainer;
    this.screamerTitle = screamerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRowWidewiewScreamerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRowWidewiewScreamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The tree is added to it below just when attachToParent
    // is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.content_row_widewiew_screamer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowWidewiewScreamerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.screamerBadgeText;
      TextViewPlus screamerBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (screamerBadgeText == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, because findChildViewById does not match the
      // root view; this step fails only by ClassCastException.
      LinearLayout screamerContainer = (LinearLayout) rootView;

      id = R.id.screamerTitle;
      TextViewPlus screamerTitle = ViewBindings.findChildViewById(rootView, id);
      if (screamerTitle == null) {
        break missingId;
      }

      // Reached only after both text lookups succeeded; the root is passed twice, as rootView and
      // as screamerContainer.
      return new ContentRowWidewiewScreamerBinding((LinearLayout) rootView, screamerBadgeText,
          screamerContainer, screamerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
