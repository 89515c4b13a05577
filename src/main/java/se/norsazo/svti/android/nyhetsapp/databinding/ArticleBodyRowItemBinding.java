/*
 * Binds a single article paragraph row: a RelativeLayout root with one TextViewPlus inside it.
 * bind checks only that one child. The container field is the root itself, taken by a cast, so the
 * row needs just one ID lookup.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleBodyRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus bodyParagraph;

  /**
   * This is the same object that getRoot returns, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout bodyParagraphContainer;

  private ArticleBodyRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus bodyParagraph, @NonNull RelativeLayout bodyParagraphContainer) {
    this.rootView = rootView;
    this.bodyParagraph = bodyParagraph;
    this.bodyParagraphContainer = bodyParagraphContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBodyRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBodyRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. If attachToParent is true, it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.article_body_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBodyRowItemBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // The only lookup that can break out is bodyParagraph, so id is always assigned before the
    // error line can run.
    missingId: {
      id = R.id.bodyParagraph;
      TextViewPlus bodyParagraph = ViewBindings.findChildViewById(rootView, id);
      if (bodyParagraph == null) {
        break missingId;
      }

      // The container is the root itself, so it comes from a cast instead of a child lookup and
      // can never trigger the missing-view error.
      RelativeLayout bodyParagraphContainer = (RelativeLayout) rootView;

      return new ArticleBodyRowItemBinding((RelativeLayout) rootView, bodyParagraph,
          bodyParagraphContainer);
    }
    // Reached only when bodyParagraph is absent. Its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
