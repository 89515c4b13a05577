/*
 * Gives typed access to the pinned_post_header layout: a RelativeLayout root holding a
 * TextViewPlus title and a RelativeLayout button with its own TextViewPlus title. bind takes the
 * root as pinnedPostContainer, then finds the three children by ID in order. It builds the binding
 * only when all three are present. The first absent child causes a NullPointerException that names
 * its ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class PinnedPostHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it from the root by cast.
   */
  @NonNull
  public final RelativeLayout pinnedPostContainer;

  @NonNull
  public final TextViewPlus pinnedPostTitle;

  @NonNull
  public final RelativeLayout showMorePinnedPostButton;

  @NonNull
  public final TextViewPlus showMorePinnedPostButtonTitle;

  private PinnedPostHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pinnedPostContainer, @NonNull TextViewPlus pinnedPostTitle,
      @NonNull RelativeLayout showMorePinnedPostButton,
      @NonNull TextViewPlus showMorePinnedPostButtonTitle) {
    this.rootView = rootView;
    this.pinnedPostContainer = pinnedPostContainer;
    this.pinnedPostTitle = pinnedPostTitle;
    this.showMorePinnedPostButton = showMorePinnedPostButton;
    this.showMorePinnedPostButtonTitle = showMorePinnedPostButtonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params, and it is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.pinned_post_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedPostHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before id is first set, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view message.
      RelativeLayout pinnedPostContainer = (RelativeLayout) rootView;

      id = R.id.pinnedPostTitle;
      TextViewPlus pinnedPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinnedPostTitle == null) {
        break missingId;
      }

      id = R.id.showMorePinnedPostButton;
      RelativeLayout showMorePinnedPostButton = ViewBindings.findChildViewById(rootView, id);
      if (showMorePinnedPostButton == null) {
        break missingId;
      }

      id = R.id.showMorePinnedPostButtonTitle;
      // This view may sit inside showMorePinnedPostButton. findChildViewById searches all
      // descendants of the root's children, not only direct children.
      TextViewPlus showMorePinnedPostButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (showMorePinnedPostButtonTitle == null) {
        break missingId;
      }

      return new PinnedPostHeaderBinding((RelativeLayout) rootView, pinnedPostContainer,
          pinnedPostTitle, showMorePinnedPostButton, showMorePinnedPostButtonTitle);
    }
    // For example, if the title and the button are found but the button's title is not, id is
    // R.id.showMorePinnedPostButtonTitle and the message ends in id/showMorePinnedPostButtonTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
