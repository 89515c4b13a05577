/*
 * Wraps the inflated small-teaser layout, which has a LinearLayout root, and exposes its one
 * required child, the RelativeLayout with ID smallTeaser. Inflation passes the new tree to bind,
 * which looks the child up, casts the root and builds the binding, or throws naming the ID if the
 * child is absent.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class FeedSmallTeaserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout smallTeaser;

  private FeedSmallTeaserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout smallTeaser) {
    this.rootView = rootView;
    this.smallTeaser = smallTeaser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSmallTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSmallTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; a true attachToParent adds it to parent
    // afterwards.
    View root = inflater.inflate(R.layout.feed_small_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSmallTeaserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smallTeaser;
      RelativeLayout smallTeaser = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaser == null) {
        break missingId;
      }

      return new FeedSmallTeaserBinding((LinearLayout) rootView, smallTeaser);
    }
    // Reached only after a break, so id is the smallTeaser ID; getResourceName renders it in
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
