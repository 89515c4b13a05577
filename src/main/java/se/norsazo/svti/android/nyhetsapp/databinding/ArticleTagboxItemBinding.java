/*
 * Binds the article_tagbox_item layout, a RelativeLayout holding one FlexboxLayout for tags, to
 * typed references. inflate builds the tree and passes it to bind, which looks up the
 * FlexboxLayout by id and throws if it is absent.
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

import com.google.android.flexbox.FlexboxLayout;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ArticleTagboxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexboxLayout articleTagbox;

  private ArticleTagboxItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexboxLayout articleTagbox) {
    this.rootView = rootView;
    this.articleTagbox = articleTagbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleTagboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleTagboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding the root to it happens on
    // the next line, only if attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.article_tagbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleTagboxItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleTagbox;
      FlexboxLayout articleTagbox = ViewBindings.findChildViewById(rootView, id);
      if (articleTagbox == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new ArticleTagboxItemBinding((RelativeLayout) rootView, articleTagbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
