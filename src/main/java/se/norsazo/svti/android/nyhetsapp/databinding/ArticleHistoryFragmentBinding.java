/*
 * Gives typed access to the article_history_fragment layout: a RecyclerView of entries, a search
 * field with its containers and button, and two alternate areas, one holding empty-state texts and
 * a LottieAnimationView. inflate creates the view tree and passes its root to bind. bind resolves
 * ten children by id in a fixed order and stops at the first one missing with a
 * NullPointerException that names it. It stores the results, together with the root, through the
 * private constructor into final public fields.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout articleHistoryMainContainer;

  @NonNull
  public final RecyclerView articleHistoryRecycler;

  @NonNull
  public final EditText articleHistorySearch;

  @NonNull
  public final LinearLayout articleHistorySearchContainer;

  @NonNull
  public final RelativeLayout articleHistorySearchContainerInner;

  @NonNull
  public final TextViewPlus emptySubtext;

  @NonNull
  public final TextViewPlus emptyText;

  /**
   * historyEmptyView, historyLottiEmptyView and historyNotEmptyView are all required here. The
   * layout must contain each of them even if only some are shown at a time.
   */
  @NonNull
  public final NestedScrollView historyEmptyView;

  @NonNull
  public final LottieAnimationView historyLottiEmptyView;

  @NonNull
  public final LinearLayout historyNotEmptyView;

  @NonNull
  public final ImageView searchBtn;

  private ArticleHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleHistoryMainContainer,
      @NonNull RecyclerView articleHistoryRecycler, @NonNull EditText articleHistorySearch,
      @NonNull LinearLayout articleHistorySearchContainer,
      @NonNull RelativeLayout articleHistorySearchContainerInner,
      @NonNull TextViewPlus emptySubtext, @NonNull TextViewPlus emptyText,
      @NonNull NestedScrollView historyEmptyView,
      @NonNull LottieAnimationView historyLottiEmptyView,
      @NonNull LinearLayout historyNotEmptyView, @NonNull ImageView searchBtn) {
    this.rootView = rootView;
    this.articleHistoryMainContainer = articleHistoryMainContainer;
    this.articleHistoryRecycler = articleHistoryRecycler;
    this.articleHistorySearch = articleHistorySearch;
    this.articleHistorySearchContainer = articleHistorySearchContainer;
    this.articleHistorySearchContainerInner = articleHistorySearchContainerInner;
    this.emptySubtext = emptySubtext;
    this.emptyText = emptyText;
    this.historyEmptyView = historyEmptyView;
    this.historyLottiEmptyView = historyLottiEmptyView;
    this.historyNotEmptyView = historyNotEmptyView;
    this.searchBtn = searchBtn;
  }

  /**
   * Returns the same view as articleHistoryMainContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that parent, when given, only supplies layout params.
    // addView then attaches the root if attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.article_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHistoryFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Cast before any id is assigned. It needs no lookup because it is the root. A root that is
      // not a LinearLayout throws ClassCastException here rather than the missing-view error.
      LinearLayout articleHistoryMainContainer = (LinearLayout) rootView;

      // Every break below follows an assignment to id. That is what lets the code after the block
      // read id. A break placed before this first assignment would not compile.
      id = R.id.articleHistoryRecycler;
      RecyclerView articleHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articleHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.articleHistorySearch;
      EditText articleHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (articleHistorySearch == null) {
        break missingId;
      }

      id = R.id.articleHistorySearchContainer;
      LinearLayout articleHistorySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleHistorySearchContainer == null) {
        break missingId;
      }

      id = R.id.articleHistorySearchContainerInner;
      // Lookups run in order, and each failure breaks before the next starts. If both this
      // container and emptyText were missing, only this container's entry would appear in the
      // error.
      RelativeLayout articleHistorySearchContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (articleHistorySearchContainerInner == null) {
        break missingId;
      }

      id = R.id.emptySubtext;
      TextViewPlus emptySubtext = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtext == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextViewPlus emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.historyEmptyView;
      NestedScrollView historyEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyView == null) {
        break missingId;
      }

      id = R.id.historyLottiEmptyView;
      LottieAnimationView historyLottiEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (historyLottiEmptyView == null) {
        break missingId;
      }

      id = R.id.historyNotEmptyView;
      LinearLayout historyNotEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (historyNotEmptyView == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor's twelve parameters in order. The root is passed twice,
      // once as rootView and once as articleHistoryMainContainer.
      return new ArticleHistoryFragmentBinding((LinearLayout) rootView,
          articleHistoryMainContainer, articleHistoryRecycler, articleHistorySearch,
          articleHistorySearchContainer, articleHistorySearchContainerInner, emptySubtext,
          emptyText, historyEmptyView, historyLottiEmptyView, historyNotEmptyView, searchBtn);
    }
    // Only reached through a break. getResourceName renders id as its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
