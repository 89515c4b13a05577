/*
 * Binds the feed_row_group_show_more layout, a FrameLayout root containing an included show-more
 * view. That child is exposed as its own FeedWideviewShowMoreBinding rather than as a plain view.
 * bind finds the child by id and then hands it to that class's bind, so a failure can come from
 * either level.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class FeedRowGroupShowMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested holder. Its own fields reach the button container and button text inside the included
   * view.
   */
  @NonNull
  public final FeedWideviewShowMoreBinding showMore;

  private FeedRowGroupShowMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FeedWideviewShowMoreBinding showMore) {
    this.rootView = rootView;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedRowGroupShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedRowGroupShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_row_group_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedRowGroupShowMoreBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.showMore;
      View showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }
      // The nested bind treats showMore as its root, so showMore must be a RelativeLayout
      // containing buttonText. If buttonText is missing, the exception comes from the nested bind
      // and names buttonText, not showMore.
      FeedWideviewShowMoreBinding binding_showMore = FeedWideviewShowMoreBinding.bind(showMore);

      return new FeedRowGroupShowMoreBinding((FrameLayout) rootView, binding_showMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
