/*
 * Wraps the article_related_item layout in typed, final references to a separator, a text
 * container with title and timestamp, an arrow image and the row container. inflate builds the
 * tree and calls bind. bind casts the root into relatedRowContainer and then looks up the five
 * other children in order, throwing a NullPointerException that names the first missing id. When
 * all are found, it builds the binding through the private constructor.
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

public final class ArticleRelatedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself, the same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout relatedRowContainer;

  @NonNull
  public final View relatedRowSeparator;

  @NonNull
  public final ConstraintLayout relatedRowTextContainer;

  @NonNull
  public final TextViewPlus relatedRowTitle;

  @NonNull
  public final TextViewPlus relatedTimestamp;

  @NonNull
  public final ImageView rightArrow;

  private ArticleRelatedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relatedRowContainer, @NonNull View relatedRowSeparator,
      @NonNull ConstraintLayout relatedRowTextContainer, @NonNull TextViewPlus relatedRowTitle,
      @NonNull TextViewPlus relatedTimestamp, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.relatedRowContainer = relatedRowContainer;
    this.relatedRowSeparator = relatedRowSeparator;
    this.relatedRowTextContainer = relatedRowTextContainer;
    this.relatedRowTitle = relatedRowTitle;
    this.relatedTimestamp = relatedTimestamp;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.article_related_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleRelatedItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // id is not yet assigned when the cast below runs. The code after this block may still read it
    // because each break comes after an assignment.
    missingId: {
      // findChildViewById checks only descendants of rootView, so the root is taken by cast. A
      // root of another type throws ClassCastException here.
      RelativeLayout relatedRowContainer = (RelativeLayout) rootView;

      id = R.id.relatedRowSeparator;
      View relatedRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (relatedRowSeparator == null) {
        break missingId;
      }

      id = R.id.relatedRowTextContainer;
      // If this lookup fails, relatedRowSeparator has already resolved, the title, timestamp and
      // arrow are never searched, and the error reports R.id.relatedRowTextContainer.
      ConstraintLayout relatedRowTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedRowTextContainer == null) {
        break missingId;
      }

      id = R.id.relatedRowTitle;
      TextViewPlus relatedRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedRowTitle == null) {
        break missingId;
      }

      id = R.id.relatedTimestamp;
      TextViewPlus relatedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (relatedTimestamp == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The argument order follows the constructor. rootView and relatedRowContainer are the same
      // view passed twice.
      return new ArticleRelatedItemBinding((RelativeLayout) rootView, relatedRowContainer,
          relatedRowSeparator, relatedRowTextContainer, relatedRowTitle, relatedTimestamp,
          rightArrow);
    }
    // Reached only through a break. The message ends with the full resource name of the single
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
