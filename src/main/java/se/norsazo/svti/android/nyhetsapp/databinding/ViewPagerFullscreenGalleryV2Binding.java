/*
 * Binds the views of the view_pager_fullscreen_gallery_v2 layout. The two-argument-free inflate
 * delegates to the full inflate, which builds the view tree from the resource and hands its root
 * to bind. bind looks up a zoomable PhotoView and a PlayButtonWithContentLength by id and keeps
 * them with the root FrameLayout. Callers use the public fields and getRoot. Any missing child
 * ends in an exception rather than an object with null fields.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.widget.PlayButtonWithContentLength;

public final class ViewPagerFullscreenGalleryV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView fullscreenGalleryImage;

  @NonNull
  public final PlayButtonWithContentLength fullscreenGalleryPlayView;

  /**
   * Private, so bind is the only way in, and it passes views only after both lookups succeed.
   */
  private ViewPagerFullscreenGalleryV2Binding(@NonNull FrameLayout rootView,
      @NonNull PhotoView fullscreenGalleryImage,
      @NonNull PlayButtonWithContentLength fullscreenGalleryPlayView) {
    this.rootView = rootView;
    this.fullscreenGalleryImage = fullscreenGalleryImage;
    this.fullscreenGalleryPlayView = fullscreenGalleryPlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerFullscreenGalleryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerFullscreenGalleryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that the returned view is always the layout root,
    // never the parent; the attachToParent path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pager_fullscreen_gallery_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerFullscreenGalleryV2Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break carries the id of the first view not found; if
      // the image exists but the play view does not, the error names fullscreenGalleryPlayView.
      id = R.id.fullscreenGalleryImage;
      PhotoView fullscreenGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenGalleryImage == null) {
        break missingId;
      }

      id = R.id.fullscreenGalleryPlayView;
      PlayButtonWithContentLength fullscreenGalleryPlayView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenGalleryPlayView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new ViewPagerFullscreenGalleryV2Binding((FrameLayout) rootView,
          fullscreenGalleryImage, fullscreenGalleryPlayView);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
