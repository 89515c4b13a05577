/*
 * Binds an article fact box row: a RelativeLayout root holding one TextViewPlus paragraph. bind
 * takes the container from the root by a cast, then looks up the paragraph by ID before
 * constructing the binding.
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

public final class ArticleFactboxRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This refers to the same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout factboxContainer;

  @NonNull
  public final TextViewPlus factboxParagraph;

  private ArticleFactboxRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout factboxContainer, @NonNull TextViewPlus factboxParagraph) {
    this.rootView = rootView;
    this.factboxContainer = factboxContainer;
    this.factboxParagraph = factboxParagraph;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFactboxRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFactboxRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens by hand and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.article_factbox_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFactboxRowItemBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // The cast runs before any ID is stored. This still works because the only break follows the
    // factboxParagraph assignment, so id is always set when the error line is reached. A root that
    // is not a RelativeLayout throws ClassCastException here, before the paragraph is searched.
    missingId: {
      RelativeLayout factboxContainer = (RelativeLayout) rootView;

      id = R.id.factboxParagraph;
      TextViewPlus factboxParagraph = ViewBindings.findChildViewById(rootView, id);
      if (factboxParagraph == null) {
        break missingId;
      }

      return new ArticleFactboxRowItemBinding((RelativeLayout) rootView, factboxContainer,
          factboxParagraph);
    }
    // Reached only when factboxParagraph is absent. Its resource name is put in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
