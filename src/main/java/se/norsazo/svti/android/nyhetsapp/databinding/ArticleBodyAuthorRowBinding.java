/*
 * Holds typed references to the views of an article author row. The row is a RelativeLayout root
 * containing a ConstraintLayout, an author ImageView, name and role TextViewPlus labels, and left
 * and right Guidelines. The inflate overloads build the tree and pass it to bind. bind resolves
 * the six children by ID in declaration order and only then calls the private constructor, so a
 * returned instance has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleBodyAuthorRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout authorContainer;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final TextViewPlus authorName;

  @NonNull
  public final TextViewPlus authorRole;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private ArticleBodyAuthorRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout authorContainer, @NonNull ImageView authorImage,
      @NonNull TextViewPlus authorName, @NonNull TextViewPlus authorRole,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.authorContainer = authorContainer;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.authorRole = authorRole;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBodyAuthorRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBodyAuthorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. When attachToParent is true, the root is added to
    // parent here, which then must not be null.
    View root = inflater.inflate(R.layout.article_body_author_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBodyAuthorRowBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Before each lookup, id takes the ID being searched, so a break carries the name of the first
    // absent view to the error below. If authorImage and authorRole are both missing, only
    // authorImage is reported because it is checked first.
    missingId: {
      id = R.id.authorContainer;
      ConstraintLayout authorContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.authorImage;
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextViewPlus authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorRole;
      TextViewPlus authorRole = ViewBindings.findChildViewById(rootView, id);
      if (authorRole == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // Guidelines are still views with IDs, so a layout that drops either one makes bind fail
      // here.
      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type fails with
      // ClassCastException rather than the missing-view message.
      return new ArticleBodyAuthorRowBinding((RelativeLayout) rootView, authorContainer, authorImage,
          authorName, authorRole, leftGuideline, rightGuideline);
    }
    // Only a break reaches this line. The last stored ID is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
