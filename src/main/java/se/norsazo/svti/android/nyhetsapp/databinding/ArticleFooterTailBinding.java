/*
 * Binds the article_footer_tail layout, whose root is itself a TextViewPlus with no children
 * looked up. bind only checks and casts the root, so this binding exposes just that one view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleFooterTailBinding implements ViewBinding {
  @NonNull
  private final TextViewPlus rootView;

  private ArticleFooterTailBinding(@NonNull TextViewPlus rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewPlus getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFooterTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFooterTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment follows attachToParent, and a true value requires a non-null parent.
    View root = inflater.inflate(R.layout.article_footer_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFooterTailBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast without error and be stored, giving getRoot a
    // null result.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextViewPlus, or this cast throws ClassCastException.
    return new ArticleFooterTailBinding((TextViewPlus) rootView);
  }
}
