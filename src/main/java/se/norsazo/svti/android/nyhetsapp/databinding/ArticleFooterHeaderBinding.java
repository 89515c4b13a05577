/*
 * Binds the article_footer_header layout, whose FrameLayout root holds one required ImageView.
 * bind looks that view up and throws a NullPointerException naming its id if it is absent.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ArticleFooterHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView svtLogoFooter;

  private ArticleFooterHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView svtLogoFooter) {
    this.rootView = rootView;
    this.svtLogoFooter = svtLogoFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFooterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFooterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.article_footer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFooterHeaderBinding bind(@NonNull View rootView) {
    // Remembers the id being searched, so the failure path below can report it.
    int id;
    missingId: {
      id = R.id.svtLogoFooter;
      ImageView svtLogoFooter = ViewBindings.findChildViewById(rootView, id);
      if (svtLogoFooter == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout. Otherwise a ClassCastException is thrown
      // here.
      return new ArticleFooterHeaderBinding((FrameLayout) rootView, svtLogoFooter);
    }
    // Reached only by the break, with id still set to R.id.svtLogoFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
