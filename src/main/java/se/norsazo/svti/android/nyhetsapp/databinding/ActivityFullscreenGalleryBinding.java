/*
 * Wraps the activity_fullscreen_gallery layout and exposes its title text, view pager, cancel
 * button and page indicator as final fields. inflate inflates the layout and calls bind, or
 * callers can bind an existing view. The container field is the root view itself, so bind only
 * looks up four child ids, in a fixed order, and throws an exception naming the first one that is
 * missing. The root must be a CoordinatorLayout, since it is cast to that type twice.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;
import se.norsazo.svti.android.nyhetsapp.view.widget.ViewPagerFixed;

/**
 * A view binding class for the layout {@code activity_fullscreen_gallery.xml}.
 */
public final class ActivityFullscreenGalleryBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  public final CoordinatorLayout fullscreenGalleryContainer;

  public final TextViewPlus fullscreenGalleryTitleUnderImage;

  public final ViewPagerFixed fullscreenGalleryViewPager;

  public final ImageButton navigationCancel;

  public final TextView pageIndicator;

  private ActivityFullscreenGalleryBinding(CoordinatorLayout rootView,
      CoordinatorLayout fullscreenGalleryContainer,
      TextViewPlus fullscreenGalleryTitleUnderImage,
      ViewPagerFixed fullscreenGalleryViewPager, ImageButton navigationCancel,
      TextView pageIndicator) {
    this.rootView = rootView;
    this.fullscreenGalleryContainer = fullscreenGalleryContainer;
    this.fullscreenGalleryTitleUnderImage = fullscreenGalleryTitleUnderImage;
    this.fullscreenGalleryViewPager = fullscreenGalleryViewPager;
    this.navigationCancel = navigationCancel;
    this.pageIndicator = pageIndicator;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityFullscreenGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFullscreenGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adds the inflated root itself instead of letting the inflater attach it, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_fullscreen_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFullscreenGalleryBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast without a lookup, so a root of another type fails with ClassCastException before any
      // id is checked.
      CoordinatorLayout fullscreenGalleryContainer = (CoordinatorLayout) rootView;

      id = R.id.fullscreenGalleryTitleUnderImage;
      TextViewPlus fullscreenGalleryTitleUnderImage = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenGalleryTitleUnderImage == null) {
        break missingId;
      }

      id = R.id.fullscreenGalleryViewPager;
      ViewPagerFixed fullscreenGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenGalleryViewPager == null) {
        break missingId;
      }

      // The lookups are ordered title, pager, cancel button, page indicator; if several are
      // missing, only the first in that order is named.
      id = R.id.navigationCancel;
      ImageButton navigationCancel = ViewBindings.findChildViewById(rootView, id);
      if (navigationCancel == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded, so every field of the returned binding is
      // non-null.
      return new ActivityFullscreenGalleryBinding((CoordinatorLayout) rootView,
          fullscreenGalleryContainer, fullscreenGalleryTitleUnderImage, fullscreenGalleryViewPager,
          navigationCancel, pageIndicator);
    }
    // id still holds the last id tried, which is the missing one, turned into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
