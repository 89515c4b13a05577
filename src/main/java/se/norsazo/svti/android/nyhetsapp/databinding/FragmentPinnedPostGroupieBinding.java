/*
 * Collects the pinned-post screen's views: a FrameLayout root with a StatefulRecyclerView and a
 * SwipeRefreshLayout found by id. The inflate methods create the view tree and hand its root to
 * bind. If either child is absent, bind throws a NullPointerException naming the missing id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.StatefulRecyclerView;

/**
 * The constructor is private, so both child fields and the root are set once by bind and never
 * change.
 */
public final class FragmentPinnedPostGroupieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatefulRecyclerView pinnedPostRecycler;

  @NonNull
  public final SwipeRefreshLayout pinnedPostRefresh;

  private FragmentPinnedPostGroupieBinding(@NonNull FrameLayout rootView,
      @NonNull StatefulRecyclerView pinnedPostRecycler,
      @NonNull SwipeRefreshLayout pinnedPostRefresh) {
    this.rootView = rootView;
    this.pinnedPostRecycler = pinnedPostRecycler;
    this.pinnedPostRefresh = pinnedPostRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinnedPostGroupieBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinnedPostGroupieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the root's layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pinned_post_groupie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinnedPostGroupieBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The recycler is searched first. If it is absent, the refresh layout is not searched, and the
    // message names pinnedPostRecycler's id.
    missingId: {
      id = R.id.pinnedPostRecycler;
      StatefulRecyclerView pinnedPostRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pinnedPostRecycler == null) {
        break missingId;
      }

      id = R.id.pinnedPostRefresh;
      SwipeRefreshLayout pinnedPostRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pinnedPostRefresh == null) {
        break missingId;
      }

      // This cast requires a FrameLayout root; any other root type throws ClassCastException even
      // after both lookups succeed.
      return new FragmentPinnedPostGroupieBinding((FrameLayout) rootView, pinnedPostRecycler,
          pinnedPostRefresh);
    }
    // The resource name has the form package:id/entry, for example ending in id/pinnedPostRefresh
    // when only the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
