/*
 * Binds a content screen layout holding a list with pull-to-refresh, a web view fallback with its
 * own refresh wrapper, separate video and non-video containers, and an empty state for local
 * regions with headline, subheadline and animation. inflate() produces the root view and hands it
 * to bind(), which looks up eleven children in a fixed order and throws on the first one that is
 * absent. The root RelativeLayout is stored twice, as rootView and as fragmentParent, so both
 * refer to one object. All fields are final and set once in the private constructor.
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

import com.airbnb.lottie.LottieAnimationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.DelayedRefreshLayout;
import se.norsazo.svti.android.nyhetsapp.v2.widget.StatefulRecyclerView;
import se.norsazo.svti.android.nyhetsapp.view.util.ScrollAwareWebView;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View appbarDivider;

  @NonNull
  public final RelativeLayout fragmentParent;

  @NonNull
  public final TextViewPlus localRegionZeroStateHeadline;

  @NonNull
  public final TextViewPlus localRegionZeroStateSubHeadline;

  @NonNull
  public final RelativeLayout localRegionsZeroState;

  @NonNull
  public final LottieAnimationView localRegionsZeroStateAnimation;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final StatefulRecyclerView recycler;

  @NonNull
  public final DelayedRefreshLayout swipeToRefresh;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ScrollAwareWebView webViewFallback;

  /**
   * This refresh layout is looked up under its own id, so it is a separate instance from
   * swipeToRefresh and the two are set up independently.
   */
  @NonNull
  public final DelayedRefreshLayout webViewSwipeToRefresh;

  private FragmentContentBinding(@NonNull RelativeLayout rootView, @NonNull View appbarDivider,
      @NonNull RelativeLayout fragmentParent,
      @NonNull TextViewPlus localRegionZeroStateHeadline,
      @NonNull TextViewPlus localRegionZeroStateSubHeadline,
      @NonNull RelativeLayout localRegionsZeroState,
      @NonNull LottieAnimationView localRegionsZeroStateAnimation,
      @NonNull RelativeLayout nonVideoLayout, @NonNull StatefulRecyclerView recycler,
      @NonNull DelayedRefreshLayout swipeToRefresh, @NonNull RelativeLayout videoLayout,
      @NonNull ScrollAwareWebView webViewFallback,
      @NonNull DelayedRefreshLayout webViewSwipeToRefresh) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.fragmentParent = fragmentParent;
    this.localRegionZeroStateHeadline = localRegionZeroStateHeadline;
    this.localRegionZeroStateSubHeadline = localRegionZeroStateSubHeadline;
    this.localRegionsZeroState = localRegionsZeroState;
    this.localRegionsZeroStateAnimation = localRegionsZeroStateAnimation;
    this.nonVideoLayout = nonVideoLayout;
    this.recycler = recycler;
    this.swipeToRefresh = swipeToRefresh;
    this.videoLayout = videoLayout;
    this.webViewFallback = webViewFallback;
    this.webViewSwipeToRefresh = webViewSwipeToRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as fragmentParent.
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-argument form passes a null parent and false, so the returned root is detached and
    // has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when it is true the root is added to parent by
    // hand, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields below, and the first one that returns null ends the
    // search, so later views are not checked. Fixing one missing id can therefore reveal the next
    // one on a later run.
    missingId: {
      id = R.id.appbar_divider;
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
        break missingId;
      }

      // The root doubles as fragmentParent; the cast throws ClassCastException if the inflated
      // root is not a RelativeLayout.
      RelativeLayout fragmentParent = (RelativeLayout) rootView;

      id = R.id.localRegionZeroStateHeadline;
      TextViewPlus localRegionZeroStateHeadline = ViewBindings.findChildViewById(rootView, id);
      if (localRegionZeroStateHeadline == null) {
        break missingId;
      }

      id = R.id.localRegionZeroStateSubHeadline;
      TextViewPlus localRegionZeroStateSubHeadline = ViewBindings.findChildViewById(rootView, id);
      if (localRegionZeroStateSubHeadline == null) {
        break missingId;
      }

      id = R.id.localRegionsZeroState;
      // The zero-state container and its headline, subheadline and animation are looked up
      // separately from the root. The search is by id through the whole subtree, not only among
      // direct children.
      RelativeLayout localRegionsZeroState = ViewBindings.findChildViewById(rootView, id);
      if (localRegionsZeroState == null) {
        break missingId;
      }

      id = R.id.localRegionsZeroStateAnimation;
      LottieAnimationView localRegionsZeroStateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localRegionsZeroStateAnimation == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      StatefulRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      DelayedRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webViewFallback;
      ScrollAwareWebView webViewFallback = ViewBindings.findChildViewById(rootView, id);
      if (webViewFallback == null) {
        break missingId;
      }

      id = R.id.webViewSwipeToRefresh;
      DelayedRefreshLayout webViewSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (webViewSwipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast once more for the private
      // rootView field.
      return new FragmentContentBinding((RelativeLayout) rootView, appbarDivider, fragmentParent,
          localRegionZeroStateHeadline, localRegionZeroStateSubHeadline, localRegionsZeroState,
          localRegionsZeroStateAnimation, nonVideoLayout, recycler, swipeToRefresh, videoLayout,
          webViewFallback, webViewSwipeToRefresh);
    }
    // As an example, if webViewFallback is absent, every earlier lookup passed and id is
    // R.id.webViewFallback. The message then ends with the resource name, such as
    // "package:id/webViewFallback".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
