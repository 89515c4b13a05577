/*
 * Binds the feed_big_teaser layout to typed fields. Its LinearLayout root has seventeen named
 * descendants: an author block, the teaser image area, play and live-video controls, and text.
 * inflate creates the tree and hands it to bind. bind resolves every id one after another and
 * builds the holder only when all seventeen are present. The first absent view stops the lookups
 * and raises a NullPointerException carrying that view's resource name.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FeedBigTeaserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires all five author* views; none of them is optional. A layout variant without these
   * views cannot be bound with this class.
   */
  @NonNull
  public final RelativeLayout authorBackground;

  @NonNull
  public final RelativeLayout authorContainer;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final TextViewPlus authorName;

  @NonNull
  public final TextViewPlus authorRole;

  @NonNull
  public final ImageView bigTeaserImage;

  /**
   * Typed as CoordinatorLayout. If the view with this id is of another type, the assignment in
   * bind fails with a ClassCastException rather than a missing-id message.
   */
  @NonNull
  public final CoordinatorLayout bigTeaserImageContainer;

  @NonNull
  public final TextViewPlus bigTeaserLink;

  @NonNull
  public final TextViewPlus bigTeaserLiveText;

  @NonNull
  public final LinearLayout bigTeaserLiveVideo;

  /**
   * bindTeaserPlayBtn is a RelativeLayout, while the play icon and play text are LinearLayouts.
   * bind casts each lookup to these exact types.
   */
  @NonNull
  public final RelativeLayout bigTeaserPlayBtn;

  @NonNull
  public final LinearLayout bigTeaserPlayIcon;

  @NonNull
  public final LinearLayout bigTeaserPlayText;

  @NonNull
  public final LinearLayout bigTeaserTextContainer;

  @NonNull
  public final TextViewPlus bigTeaserTitle;

  @NonNull
  public final TextViewPlus bigTeaserVideoTotalTime;

  @NonNull
  public final ImageView bigTeaserWaterMark;

  /**
   * Private, so instances come only from bind. bind reaches this call only after every lookup has
   * returned a non-null view.
   */
  private FeedBigTeaserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout authorBackground, @NonNull RelativeLayout authorContainer,
      @NonNull ImageView authorImage, @NonNull TextViewPlus authorName,
      @NonNull TextViewPlus authorRole, @NonNull ImageView bigTeaserImage,
      @NonNull CoordinatorLayout bigTeaserImageContainer, @NonNull TextViewPlus bigTeaserLink,
      @NonNull TextViewPlus bigTeaserLiveText, @NonNull LinearLayout bigTeaserLiveVideo,
      @NonNull RelativeLayout bigTeaserPlayBtn, @NonNull LinearLayout bigTeaserPlayIcon,
      @NonNull LinearLayout bigTeaserPlayText, @NonNull LinearLayout bigTeaserTextContainer,
      @NonNull TextViewPlus bigTeaserTitle, @NonNull TextViewPlus bigTeaserVideoTotalTime,
      @NonNull ImageView bigTeaserWaterMark) {
    this.rootView = rootView;
    this.authorBackground = authorBackground;
    this.authorContainer = authorContainer;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.authorRole = authorRole;
    this.bigTeaserImage = bigTeaserImage;
    this.bigTeaserImageContainer = bigTeaserImageContainer;
    this.bigTeaserLink = bigTeaserLink;
    this.bigTeaserLiveText = bigTeaserLiveText;
    this.bigTeaserLiveVideo = bigTeaserLiveVideo;
    this.bigTeaserPlayBtn = bigTeaserPlayBtn;
    this.bigTeaserPlayIcon = bigTeaserPlayIcon;
    this.bigTeaserPlayText = bigTeaserPlayText;
    this.bigTeaserTextContainer = bigTeaserTextContainer;
    this.bigTeaserTitle = bigTeaserTitle;
    this.bigTeaserVideoTotalTime = bigTeaserVideoTotalTime;
    this.bigTeaserWaterMark = bigTeaserWaterMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBigTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBigTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. When attachToParent is
    // true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_big_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBigTeaserBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if authorImage is absent, id equals R.id.authorImage, and the authorBackground
    // and authorContainer lookups before it have already succeeded.
    missingId: {
      id = R.id.authorBackground;
      RelativeLayout authorBackground = ViewBindings.findChildViewById(rootView, id);
      if (authorBackground == null) {
        break missingId;
      }

      id = R.id.authorContainer;
      RelativeLayout authorContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.authorImage;
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextViewPlus authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorRole;
      TextViewPlus authorRole = ViewBindings.findChildViewById(rootView, id);
      if (authorRole == null) {
        break missingId;
      }

      id = R.id.bigTeaserImage;
      ImageView bigTeaserImage = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserImage == null) {
        break missingId;
      }

      id = R.id.bigTeaserImageContainer;
      CoordinatorLayout bigTeaserImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserImageContainer == null) {
        break missingId;
      }

      id = R.id.bigTeaserLink;
      TextViewPlus bigTeaserLink = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserLink == null) {
        break missingId;
      }

      id = R.id.bigTeaserLiveText;
      TextViewPlus bigTeaserLiveText = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserLiveText == null) {
        break missingId;
      }

      id = R.id.bigTeaserLiveVideo;
      LinearLayout bigTeaserLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserLiveVideo == null) {
        break missingId;
      }

      id = R.id.bigTeaserPlayBtn;
      RelativeLayout bigTeaserPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserPlayBtn == null) {
        break missingId;
      }

      id = R.id.bigTeaserPlayIcon;
      LinearLayout bigTeaserPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserPlayIcon == null) {
        break missingId;
      }

      id = R.id.bigTeaserPlayText;
      LinearLayout bigTeaserPlayText = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserPlayText == null) {
        break missingId;
      }

      id = R.id.bigTeaserTextContainer;
      LinearLayout bigTeaserTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserTextContainer == null) {
        break missingId;
      }

      id = R.id.bigTeaserTitle;
      TextViewPlus bigTeaserTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserTitle == null) {
        break missingId;
      }

      id = R.id.bigTeaserVideoTotalTime;
      TextViewPlus bigTeaserVideoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserVideoTotalTime == null) {
        break missingId;
      }

      id = R.id.bigTeaserWaterMark;
      ImageView bigTeaserWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserWaterMark == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs last, only after all seventeen lookups pass. A wrong
      // root type is therefore reported only when every child is present.
      return new FeedBigTeaserBinding((LinearLayout) rootView, authorBackground, authorContainer,
          authorImage, authorName, authorRole, bigTeaserImage, bigTeaserImageContainer,
          bigTeaserLink, bigTeaserLiveText, bigTeaserLiveVideo, bigTeaserPlayBtn, bigTeaserPlayIcon,
          bigTeaserPlayText, bigTeaserTextContainer, bigTeaserTitle, bigTeaserVideoTotalTime,
          bigTeaserWaterMark);
    }
    // getResourceName resolves the numeric id through the root's Resources, so the exception text
    // names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
