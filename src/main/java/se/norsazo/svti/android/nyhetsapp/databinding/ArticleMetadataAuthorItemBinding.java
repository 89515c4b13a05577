/*
 * Binds the article_metadata_author_item layout: an email ImageView, name and role texts, and left
 * and right guidelines under a RelativeLayout root. inflate creates the tree and hands it to bind.
 * bind checks the five children in order and passes them to the private constructor. A missing
 * child stops binding with a NullPointerException naming its resource entry. No public field
 * refers to the root, so getRoot is the only way to reach it.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleMetadataAuthorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authorEmail;

  @NonNull
  public final TextViewPlus authorName;

  @NonNull
  public final TextViewPlus authorRole;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Private, so instances come only from bind after all five lookups succeed. The fields are final
   * and set once here.
   */
  private ArticleMetadataAuthorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authorEmail, @NonNull TextViewPlus authorName,
      @NonNull TextViewPlus authorRole, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.authorEmail = authorEmail;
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
  public static ArticleMetadataAuthorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleMetadataAuthorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through the addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.article_metadata_author_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleMetadataAuthorItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id still set to the view it was searching for. For example,
    // if authorRole is missing, authorEmail and authorName have already resolved, the guidelines
    // are never searched, and R.id.authorRole is reported.
    missingId: {
      id = R.id.authorEmail;
      ImageView authorEmail = ViewBindings.findChildViewById(rootView, id);
      if (authorEmail == null) {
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

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root. Any other root type throws ClassCastException after
      // all lookups have passed.
      return new ArticleMetadataAuthorItemBinding((RelativeLayout) rootView, authorEmail,
          authorName, authorRole, leftGuideline, rightGuideline);
    }
    // Converts id into its package:type/entry resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
