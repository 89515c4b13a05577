/*
 * Holds typed references to the views of a slim video item in an article: a RelativeLayout root
 * with an inner RelativeLayout, a poster ConstraintLayout, a poster ImageView, a play button
 * showing content length, a ProgressBar, a watermark ImageView, and a live label inside a
 * LinearLayout. Both inflate overloads create the view tree and pass it to bind. bind resolves the
 * eight children by ID in a fixed order and returns an instance only when none is missing.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.PlayButtonWithContentLength;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleDetailSlimVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayButtonWithContentLength articleDetailPlayViewSlim;

  /**
   * This is found by a child lookup, so it is a view below the root rather than the root itself,
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout articleDetailVideoContainerSlim;

  @NonNull
  public final ConstraintLayout articleDetailVideoPosterContainerSlim;

  @NonNull
  public final ImageView articleDetailVideoPosterSlim;

  @NonNull
  public final ProgressBar articleDetailVideoProgressSlim;

  @NonNull
  public final ImageView articleDetailVideoWaterMarkSlim;

  @NonNull
  public final TextViewPlus articleDetailsLiveText;

  @NonNull
  public final LinearLayout articleDetailsLiveVideo;

  private ArticleDetailSlimVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayButtonWithContentLength articleDetailPlayViewSlim,
      @NonNull RelativeLayout articleDetailVideoContainerSlim,
      @NonNull ConstraintLayout articleDetailVideoPosterContainerSlim,
      @NonNull ImageView articleDetailVideoPosterSlim,
      @NonNull ProgressBar articleDetailVideoProgressSlim,
      @NonNull ImageView articleDetailVideoWaterMarkSlim,
      @NonNull TextViewPlus articleDetailsLiveText, @NonNull LinearLayout articleDetailsLiveVideo) {
    this.rootView = rootView;
    this.articleDetailPlayViewSlim = articleDetailPlayViewSlim;
    this.articleDetailVideoContainerSlim = articleDetailVideoContainerSlim;
    this.articleDetailVideoPosterContainerSlim = articleDetailVideoPosterContainerSlim;
    this.articleDetailVideoPosterSlim = articleDetailVideoPosterSlim;
    this.articleDetailVideoProgressSlim = articleDetailVideoProgressSlim;
    this.articleDetailVideoWaterMarkSlim = articleDetailVideoWaterMarkSlim;
    this.articleDetailsLiveText = articleDetailsLiveText;
    this.articleDetailsLiveVideo = articleDetailsLiveVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailSlimVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the item gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailSlimVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches. When attachToParent is true, the root is added manually,
    // and a null parent would fail at that addView.
    View root = inflater.inflate(R.layout.article_detail_slim_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailSlimVideoItemBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Each ID is stored before its lookup, so a break leaves id pointing at the first view that is
    // missing. If the poster and the live text are both absent, the poster ID is reported because
    // it comes earlier.
    missingId: {
      id = R.id.articleDetailPlayViewSlim;
      // The custom button type is resolved by ID like the framework views. The lookup result is
      // assigned straight to the declared type.
      PlayButtonWithContentLength articleDetailPlayViewSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailPlayViewSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailVideoContainerSlim;
      RelativeLayout articleDetailVideoContainerSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailVideoContainerSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailVideoPosterContainerSlim;
      ConstraintLayout articleDetailVideoPosterContainerSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailVideoPosterContainerSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailVideoPosterSlim;
      ImageView articleDetailVideoPosterSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailVideoPosterSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailVideoProgressSlim;
      ProgressBar articleDetailVideoProgressSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailVideoProgressSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailVideoWaterMarkSlim;
      ImageView articleDetailVideoWaterMarkSlim = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailVideoWaterMarkSlim == null) {
        break missingId;
      }

      id = R.id.articleDetailsLiveText;
      TextViewPlus articleDetailsLiveText = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailsLiveText == null) {
        break missingId;
      }

      id = R.id.articleDetailsLiveVideo;
      LinearLayout articleDetailsLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailsLiveVideo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root ends in
      // ClassCastException, not the missing-view error.
      return new ArticleDetailSlimVideoItemBinding((RelativeLayout) rootView,
          articleDetailPlayViewSlim, articleDetailVideoContainerSlim,
          articleDetailVideoPosterContainerSlim, articleDetailVideoPosterSlim,
          articleDetailVideoProgressSlim, articleDetailVideoWaterMarkSlim, articleDetailsLiveText,
          articleDetailsLiveVideo);
    }
    // Only a break from the labeled block gets here. getResourceName renders the stored ID as a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
