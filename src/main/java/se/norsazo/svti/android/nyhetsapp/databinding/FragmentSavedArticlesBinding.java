/*
 * Binds the saved articles layout: a RecyclerView for the saved list and an empty state made of a
 * scroll view, a container, two text views and an animation. inflate() creates the root and hands
 * it to bind(), which finds the six children by id and throws on the first one that is absent.
 * Unlike layouts where the root doubles as a field, every public field here is a descendant of the
 * RelativeLayout root.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSavedArticlesBinding implements ViewBinding {
  /**
   * The only reference to the root; it is returned by getRoot() and is not one of the public
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus emptySubtext;

  @NonNull
  public final TextViewPlus emptyText;

  @NonNull
  public final NestedScrollView emptyView;

  @NonNull
  public final LinearLayout emptyViewContainer;

  @NonNull
  public final LottieAnimationView savedArticlesLottiEmptyView;

  @NonNull
  public final RecyclerView savedList;

  private FragmentSavedArticlesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus emptySubtext, @NonNull TextViewPlus emptyText,
      @NonNull NestedScrollView emptyView, @NonNull LinearLayout emptyViewContainer,
      @NonNull LottieAnimationView savedArticlesLottiEmptyView,
      @NonNull RecyclerView savedList) {
    this.rootView = rootView;
    this.emptySubtext = emptySubtext;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.emptyViewContainer = emptyViewContainer;
    this.savedArticlesLottiEmptyView = savedArticlesLottiEmptyView;
    this.savedList = savedList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; without a parent the root's layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflating, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_saved_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedArticlesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and a break jumps straight past the constructor call. The
    // empty-state views are checked first and savedList last, so a layout missing several ids
    // reports the earliest one.
    missingId: {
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

      id = R.id.emptyView;
      NestedScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      LinearLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.savedArticlesLottiEmptyView;
      LottieAnimationView savedArticlesLottiEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (savedArticlesLottiEmptyView == null) {
        break missingId;
      }

      id = R.id.savedList;
      RecyclerView savedList = ViewBindings.findChildViewById(rootView, id);
      if (savedList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups have passed; a root of
      // another type fails at this point.
      return new FragmentSavedArticlesBinding((RelativeLayout) rootView, emptySubtext, emptyText,
          emptyView, emptyViewContainer, savedArticlesLottiEmptyView, savedList);
    }
    // For example, if emptyText is missing, the lookup of emptySubtext passed and id is
    // R.id.emptyText. The message then ends with "id/emptyText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
