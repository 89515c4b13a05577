/*
 * Binds the feed_carousel layout, a NestedScrollableHost root wrapping a GravitySnapRecyclerView,
 * to typed fields. inflate creates the tree and passes it to bind. bind finds the recycler by id
 * and returns the holder, or throws a NullPointerException naming the id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;

import se.norsazo.svti.android.nyhetsapp.NestedScrollableHost;
import se.norsazo.svti.android.nyhetsapp.R;

public final class FeedCarouselBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  /**
   * Found through the id recycler_view, which is spelled differently from this field. Renaming the
   * id in the layout means changing the lookup in bind.
   */
  @NonNull
  public final GravitySnapRecyclerView recyclerView;

  private FeedCarouselBinding(@NonNull NestedScrollableHost rootView,
      @NonNull GravitySnapRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCarouselBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      GravitySnapRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a NestedScrollableHost. This cast checks that only after the child lookup
      // has succeeded.
      return new FeedCarouselBinding((NestedScrollableHost) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
