/*
 * Binds the views of the small-teaser body layout, whose views are placed directly into a
 * caller-supplied parent instead of under a new root. inflate adds the layout's views into that
 * parent and then binds against the parent. bind looks up thirteen required children in a fixed
 * order and stops at the first one it cannot find, throwing with that ID. Only when every lookup
 * succeeds does it call the private constructor. The resulting object's root is the caller's
 * parent, so that parent must exist before inflation.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FeedSmallTeaserBodyBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, since it is whatever view bind was given;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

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
  public final LinearLayout smallPlayIcon;

  @NonNull
  public final LinearLayout smallTeaserBadgeContainer;

  @NonNull
  public final ImageView smallTeaserImage;

  @NonNull
  public final TextViewPlus smallTeaserLink;

  @NonNull
  public final TextViewPlus smallTeaserLiveText;

  @NonNull
  public final TextViewPlus smallTeaserTitle;

  /**
   * Declared as a plain View, so bind accepts any view class under that ID.
   */
  @NonNull
  public final View smallTeaserTopDivider;

  @NonNull
  public final ImageView waterMark;

  private FeedSmallTeaserBodyBinding(@NonNull View rootView,
      @NonNull RelativeLayout authorBackground, @NonNull RelativeLayout authorContainer,
      @NonNull ImageView authorImage, @NonNull TextViewPlus authorName,
      @NonNull TextViewPlus authorRole, @NonNull LinearLayout smallPlayIcon,
      @NonNull LinearLayout smallTeaserBadgeContainer, @NonNull ImageView smallTeaserImage,
      @NonNull TextViewPlus smallTeaserLink, @NonNull TextViewPlus smallTeaserLiveText,
      @NonNull TextViewPlus smallTeaserTitle, @NonNull View smallTeaserTopDivider,
      @NonNull ImageView waterMark) {
    this.rootView = rootView;
    this.authorBackground = authorBackground;
    this.authorContainer = authorContainer;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.authorRole = authorRole;
    this.smallPlayIcon = smallPlayIcon;
    this.smallTeaserBadgeContainer = smallTeaserBadgeContainer;
    this.smallTeaserImage = smallTeaserImage;
    this.smallTeaserLink = smallTeaserLink;
    this.smallTeaserLiveText = smallTeaserLiveText;
    this.smallTeaserTitle = smallTeaserTitle;
    this.smallTeaserTopDivider = smallTeaserTopDivider;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSmallTeaserBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" when no parent is given, because the
    // layout's views are added into it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent;
    // the return value is ignored and bind runs on parent instead.
    inflater.inflate(R.layout.feed_small_teaser_body, parent);
    return bind(parent);
  }

  /**
   * Accepts the parent used by inflate or any view that already contains these children; that view
   * becomes the root without a cast, so any View type is accepted.
   */
  @NonNull
  public static FeedSmallTeaserBodyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. For example, if authorBackground and authorContainer are
    // found but authorImage is not, the break leaves id set to R.id.authorImage and the exception
    // names that view.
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

      id = R.id.smallPlayIcon;
      LinearLayout smallPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallPlayIcon == null) {
        break missingId;
      }

      id = R.id.smallTeaserBadgeContainer;
      LinearLayout smallTeaserBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserBadgeContainer == null) {
        break missingId;
      }

      id = R.id.smallTeaserImage;
      ImageView smallTeaserImage = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserImage == null) {
        break missingId;
      }

      id = R.id.smallTeaserLink;
      TextViewPlus smallTeaserLink = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserLink == null) {
        break missingId;
      }

      id = R.id.smallTeaserLiveText;
      TextViewPlus smallTeaserLiveText = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserLiveText == null) {
        break missingId;
      }

      id = R.id.smallTeaserTitle;
      TextViewPlus smallTeaserTitle = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserTitle == null) {
        break missingId;
      }

      id = R.id.smallTeaserTopDivider;
      View smallTeaserTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserTopDivider == null) {
        break missingId;
      }

      id = R.id.waterMark;
      ImageView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets every field carry
      // @NonNull.
      return new FeedSmallTeaserBodyBinding(rootView, authorBackground, authorContainer,
          authorImage, authorName, authorRole, smallPlayIcon, smallTeaserBadgeContainer,
          smallTeaserImage, smallTeaserLink, smallTeaserLiveText, smallTeaserTitle,
          smallTeaserTopDivider, waterMark);
    }
    // Converts the integer ID to its resource name so the message is readable; this one path
    // serves every lookup in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
