/*
 * Gives typed access to the views of the article-detail fragment layout, whose root is a
 * FrameLayout: a recycler view, a web view, two swipe-to-refresh layouts, two relative layouts and
 * a text view. Both inflate overloads inflate the layout without attaching it, add it to a parent
 * on request, and pass it to bind. bind finds the seven children in order, casts the root and
 * constructs the binding, throwing with the first missing ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.StatefulRecyclerView;
import se.norsazo.svti.android.nyhetsapp.view.util.ScrollAwareWebView;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FragmentArticleDetailGroupieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the app's own StatefulRecyclerView type, so a view of a different class under this ID
   * would fail with ClassCastException when assigned in bind.
   */
  @NonNull
  public final StatefulRecyclerView articleDetailRecycler;

  @NonNull
  public final SwipeRefreshLayout articleDetailSwipeToRefresh;

  @NonNull
  public final SwipeRefreshLayout articleDetailWebviewSwipeToRefresh;

  @NonNull
  public final RelativeLayout articleDetailsNonVideoLayout;

  @NonNull
  public final RelativeLayout articleDetailsVideoLayout;

  @NonNull
  public final TextViewPlus snackBarText;

  @NonNull
  public final ScrollAwareWebView webViewFallback;

  private FragmentArticleDetailGroupieBinding(@NonNull FrameLayout rootView,
      @NonNull StatefulRecyclerView articleDetailRecycler,
      @NonNull SwipeRefreshLayout articleDetailSwipeToRefresh,
      @NonNull SwipeRefreshLayout articleDetailWebviewSwipeToRefresh,
      @NonNull RelativeLayout articleDetailsNonVideoLayout,
      @NonNull RelativeLayout articleDetailsVideoLayout, @NonNull TextViewPlus snackBarText,
      @NonNull ScrollAwareWebView webViewFallback) {
    this.rootView = rootView;
    this.articleDetailRecycler = articleDetailRecycler;
    this.articleDetailSwipeToRefresh = articleDetailSwipeToRefresh;
    this.articleDetailWebviewSwipeToRefresh = articleDetailWebviewSwipeToRefresh;
    this.articleDetailsNonVideoLayout = articleDetailsNonVideoLayout;
    this.articleDetailsVideoLayout = articleDetailsVideoLayout;
    this.snackBarText = snackBarText;
    this.webViewFallback = webViewFallback;
  }

  /**
   * Returns the FrameLayout given to the constructor, which is the same view that was passed to
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailGroupieBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the layout's root element are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailGroupieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when parent is given it only lends layout parameters, and the
    // addView call below attaches on request.
    View root = inflater.inflate(R.layout.fragment_article_detail_groupie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailGroupieBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared; the first absent ID stops the search, so
    // later views are not checked.
    missingId: {
      id = R.id.articleDetailRecycler;
      StatefulRecyclerView articleDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailRecycler == null) {
        break missingId;
      }

      id = R.id.articleDetailSwipeToRefresh;
      SwipeRefreshLayout articleDetailSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.articleDetailWebviewSwipeToRefresh;
      SwipeRefreshLayout articleDetailWebviewSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailWebviewSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.articleDetailsNonVideoLayout;
      RelativeLayout articleDetailsNonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailsNonVideoLayout == null) {
        break missingId;
      }

      id = R.id.articleDetailsVideoLayout;
      RelativeLayout articleDetailsVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailsVideoLayout == null) {
        break missingId;
      }

      id = R.id.snackBarText;
      TextViewPlus snackBarText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarText == null) {
        break missingId;
      }

      id = R.id.webViewFallback;
      ScrollAwareWebView webViewFallback = ViewBindings.findChildViewById(rootView, id);
      if (webViewFallback == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class throws ClassCastException here, after all
      // seven children have already been found.
      return new FragmentArticleDetailGroupieBinding((FrameLayout) rootView,
          articleDetailRecycler, articleDetailSwipeToRefresh, articleDetailWebviewSwipeToRefresh,
          articleDetailsNonVideoLayout, articleDetailsVideoLayout, snackBarText, webViewFallback);
    }
    // For example, a layout that lacks webViewFallback passes the six earlier lookups and reaches
    // this point with id equal to R.id.webViewFallback, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
