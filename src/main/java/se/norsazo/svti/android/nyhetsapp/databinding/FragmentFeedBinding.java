/*
 * Binds the feed fragment layout, rooted at a RelativeLayout, to typed references for its list,
 * web view, two swipe-to-refresh layouts, zero-state views, snack-bar text and surrounding
 * containers. Both inflate overloads produce a detached tree, add it to a parent on request, and
 * call bind. bind looks up twelve children by ID in a fixed order, with the root itself serving as
 * feedFragmentParent, and throws on the first missing one. Only a complete set of views reaches
 * the private constructor.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.StatefulRecyclerView;
import se.norsazo.svti.android.nyhetsapp.view.util.ScrollAwareWebView;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.appbar_divider; the field name is the camel-case form of that ID, unlike the
   * other fields, whose names match their IDs exactly.
   */
  @NonNull
  public final View appbarDivider;

  /**
   * Same object as the root: bind casts rootView instead of searching for it.
   */
  @NonNull
  public final RelativeLayout feedFragmentParent;

  @NonNull
  public final StatefulRecyclerView feedList;

  @NonNull
  public final RelativeLayout feedNonVideoLayout;

  @NonNull
  public final SwipeRefreshLayout feedWebviewSwipeToRefresh;

  @NonNull
  public final TextViewPlus localRegionZeroStateHeadline;

  @NonNull
  public final TextViewPlus localRegionZeroStateSubHeadline;

  @NonNull
  public final RelativeLayout localRegionsZeroState;

  /**
   * Typed as LottieAnimationView, so the view under this ID must be of that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView localRegionsZeroStateAnimation;

  @NonNull
  public final TextViewPlus snackBarText;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ScrollAwareWebView webView;

  private FragmentFeedBinding(@NonNull RelativeLayout rootView, @NonNull View appbarDivider,
      @NonNull RelativeLayout feedFragmentParent, @NonNull StatefulRecyclerView feedList,
      @NonNull RelativeLayout feedNonVideoLayout,
      @NonNull SwipeRefreshLayout feedWebviewSwipeToRefresh,
      @NonNull TextViewPlus localRegionZeroStateHeadline,
      @NonNull TextViewPlus localRegionZeroStateSubHeadline,
      @NonNull RelativeLayout localRegionsZeroState,
      @NonNull LottieAnimationView localRegionsZeroStateAnimation,
      @NonNull TextViewPlus snackBarText, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull RelativeLayout videoLayout, @NonNull ScrollAwareWebView webView) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.feedFragmentParent = feedFragmentParent;
    this.feedList = feedList;
    this.feedNonVideoLayout = feedNonVideoLayout;
    this.feedWebviewSwipeToRefresh = feedWebviewSwipeToRefresh;
    this.localRegionZeroStateHeadline = localRegionZeroStateHeadline;
    this.localRegionZeroStateSubHeadline = localRegionZeroStateSubHeadline;
    this.localRegionsZeroState = localRegionsZeroState;
    this.localRegionsZeroStateAnimation = localRegionsZeroStateAnimation;
    this.snackBarText = snackBarText;
    this.swipeToRefresh = swipeToRefresh;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, yielding a free-standing tree that the caller
    // must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout parameters while leaving
    // attachment to the addView call below.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is checked first, so a layout missing it reports appbar_divider even if other
      // views are missing too.
      id = R.id.appbar_divider;
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
        break missingId;
      }

      // Cast between the first and second lookups; a root that is not a RelativeLayout throws
      // ClassCastException here, before feedList is searched, instead of the missing-view
      // exception.
      RelativeLayout feedFragmentParent = (RelativeLayout) rootView;

      id = R.id.feedList;
      StatefulRecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.feedNonVideoLayout;
      RelativeLayout feedNonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedNonVideoLayout == null) {
        break missingId;
      }

      id = R.id.feedWebviewSwipeToRefresh;
      SwipeRefreshLayout feedWebviewSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedWebviewSwipeToRefresh == null) {
        break missingId;
      }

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
      RelativeLayout localRegionsZeroState = ViewBindings.findChildViewById(rootView, id);
      if (localRegionsZeroState == null) {
        break missingId;
      }

      id = R.id.localRegionsZeroStateAnimation;
      LottieAnimationView localRegionsZeroStateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localRegionsZeroStateAnimation == null) {
        break missingId;
      }

      id = R.id.snackBarText;
      TextViewPlus snackBarText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarText == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Last lookup: a layout that has every other view but no webView reaches the exception below
      // with id equal to R.id.webView.
      id = R.id.webView;
      ScrollAwareWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the root and once as feedFragmentParent, so
      // getRoot() and feedFragmentParent return the same view.
      return new FragmentFeedBinding((RelativeLayout) rootView, appbarDivider, feedFragmentParent,
          feedList, feedNonVideoLayout, feedWebviewSwipeToRefresh, localRegionZeroStateHeadline,
          localRegionZeroStateSubHeadline, localRegionsZeroState, localRegionsZeroStateAnimation,
          snackBarText, swipeToRefresh, videoLayout, webView);
    }
    // id still holds whichever lookup failed; its resource name, in package:type/name form,
    // becomes the suffix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
