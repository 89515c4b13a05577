/*
 * Wraps the view tree of the article_feed_space_item layout in typed, final references, so callers
 * reach its guidelines, spacer views, divider and containers without repeated lookups. Either
 * inflate overload builds the tree and passes it to bind. bind resolves each required child by id
 * and then builds the object through the private constructor. If a child is absent, bind throws a
 * NullPointerException that names its id, so a binding is returned only when every lookup has
 * succeeded.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ArticleFeedSpaceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final View spaceAbove;

  @NonNull
  public final View spaceBelow;

  @NonNull
  public final ConstraintLayout spaceItemContainer;

  /**
   * Not looked up by id. bind casts the root itself into this field, so it holds the same view
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout spaceItemContainerRelative;

  @NonNull
  public final View spaceItemDivider;

  private ArticleFeedSpaceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull View spaceAbove, @NonNull View spaceBelow,
      @NonNull ConstraintLayout spaceItemContainer,
      @NonNull RelativeLayout spaceItemContainerRelative, @NonNull View spaceItemDivider) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.spaceAbove = spaceAbove;
    this.spaceBelow = spaceBelow;
    this.spaceItemContainer = spaceItemContainer;
    this.spaceItemContainerRelative = spaceItemContainerRelative;
    this.spaceItemDivider = spaceItemDivider;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent to build layout params from and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ArticleFeedSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFeedSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while inflating, and attachment is handled
    // separately by attachToParent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.article_feed_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFeedSpaceItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id on the first view not found and
    // skips the lookups after it. For example, if spaceAbove is absent, both guidelines resolve,
    // id holds R.id.spaceAbove, and the error below names that entry.
    missingId: {
      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.spaceAbove;
      View spaceAbove = ViewBindings.findChildViewById(rootView, id);
      if (spaceAbove == null) {
        break missingId;
      }

      id = R.id.spaceBelow;
      View spaceBelow = ViewBindings.findChildViewById(rootView, id);
      if (spaceBelow == null) {
        break missingId;
      }

      id = R.id.spaceItemContainer;
      ConstraintLayout spaceItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (spaceItemContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by cast instead. A
      // root of another type fails here with ClassCastException.
      RelativeLayout spaceItemContainerRelative = (RelativeLayout) rootView;

      id = R.id.spaceItemDivider;
      View spaceItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (spaceItemDivider == null) {
        break missingId;
      }

      return new ArticleFeedSpaceItemBinding((RelativeLayout) rootView, leftGuideline,
          rightGuideline, spaceAbove, spaceBelow, spaceItemContainer, spaceItemContainerRelative,
          spaceItemDivider);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
