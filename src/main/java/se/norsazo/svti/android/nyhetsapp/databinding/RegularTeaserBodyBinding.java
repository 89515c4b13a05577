/*
 * Wraps the views of the regular teaser body layout in typed final fields, so callers reach the
 * author, image, title, badge, link, live-text, divider and watermark widgets without repeated
 * lookups. The inflate method must be given a parent. It inflates the layout straight into that
 * parent and then binds the parent, so the parent becomes the binding's root. The bind method can
 * also be called directly on any view that already holds these children. Either way it checks each
 * ID in a fixed order and throws a NullPointerException naming the first one absent.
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

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class RegularTeaserBodyBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; for a binding built through inflate this is the caller's
   * parent, not a view created from the layout.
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

  @NonNull
  public final View smallTeaserTopDivider;

  @NonNull
  public final ImageView waterMark;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private RegularTeaserBodyBinding(@NonNull View rootView,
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
  public static RegularTeaserBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check gives a null parent a
    // NullPointerException named after the argument before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing only the parent attaches the inflated views to it, which is why the next line binds
    // the parent rather than a separate layout root.
    inflater.inflate(R.layout.regular_teaser_body, parent);
    return RegularTeaserBodyBinding.bind(parent);
  }

  @NonNull
  public static RegularTeaserBodyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The id variable is declared outside the labeled block so it still holds the ID of the failed
    // lookup after a break; each break skips the return and lands on the throw below.
    missingId: {
      id = R.id.authorBackground;
      // findChildViewById is generic in its return type, so the declared local type fixes the
      // cast; a child with this ID but a different class fails with ClassCastException rather than
      // the missing-view message.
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
      // Typed as plain View, so a child of any view class with this ID passes the check.
      View smallTeaserTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserTopDivider == null) {
        break missingId;
      }

      id = R.id.waterMark;
      ImageView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which matches the non-null
      // fields.
      return new RegularTeaserBodyBinding(rootView, authorBackground, authorContainer, authorImage,
          authorName, authorRole, smallPlayIcon, smallTeaserBadgeContainer, smallTeaserImage,
          smallTeaserLink, smallTeaserLiveText, smallTeaserTitle, smallTeaserTopDivider, waterMark);
    }
    // For example, if authorBackground, authorContainer and authorImage are found but authorName
    // is not, id was last set to R.id.authorName, so getResourceName yields its full
    // package:type/entry name, and the lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
