/*
 * Gives typed access to the livestream_body_author_row layout, whose RelativeLayout root holds the
 * author's images, initials view, name, role and text container. inflate always funnels into bind.
 * bind looks up each child by ID in field order and builds the binding only when every lookup
 * succeeds. The first absent child stops the lookups with a NullPointerException that names it.
 * The root is stored twice, as rootView and as authorMainContainer, so callers can reach it
 * through either field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class LivestreamBodyAuthorRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final ConstraintLayout authorImageContainerOuter;

  @NonNull
  public final RelativeLayout authorInitialsImage;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast rather than by
   * lookup.
   */
  @NonNull
  public final RelativeLayout authorMainContainer;

  /**
   * TextViewPlus is the project's own widget type, so the lookup for this field and for authorRole
   * must find views of that class.
   */
  @NonNull
  public final TextViewPlus authorName;

  @NonNull
  public final TextViewPlus authorRole;

  @NonNull
  public final LinearLayout authorTextContainer;

  @NonNull
  public final ImageView externalGuestImage;

  @NonNull
  public final RelativeLayout liveStreamAuthorContainer;

  @NonNull
  public final ImageView svtImage;

  private LivestreamBodyAuthorRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authorImage, @NonNull ConstraintLayout authorImageContainerOuter,
      @NonNull RelativeLayout authorInitialsImage, @NonNull RelativeLayout authorMainContainer,
      @NonNull TextViewPlus authorName, @NonNull TextViewPlus authorRole,
      @NonNull LinearLayout authorTextContainer, @NonNull ImageView externalGuestImage,
      @NonNull RelativeLayout liveStreamAuthorContainer, @NonNull ImageView svtImage) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorImageContainerOuter = authorImageContainerOuter;
    this.authorInitialsImage = authorInitialsImage;
    this.authorMainContainer = authorMainContainer;
    this.authorName = authorName;
    this.authorRole = authorRole;
    this.authorTextContainer = authorTextContainer;
    this.externalGuestImage = externalGuestImage;
    this.liveStreamAuthorContainer = liveStreamAuthorContainer;
    this.svtImage = svtImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivestreamBodyAuthorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivestreamBodyAuthorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and a non-null parent only provides layout params. When
    // attachToParent is true, parent must not be null, because parent.addView runs directly on it.
    View root = inflater.inflate(R.layout.livestream_body_author_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivestreamBodyAuthorRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.authorImage;
      // findChildViewById returns null when no view under the root has this ID. Its generic result
      // is cast to the declared type when it is assigned, so a view of another class with this ID
      // fails here with ClassCastException.
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorImageContainerOuter;
      ConstraintLayout authorImageContainerOuter = ViewBindings.findChildViewById(rootView, id);
      if (authorImageContainerOuter == null) {
        break missingId;
      }

      id = R.id.authorInitialsImage;
      RelativeLayout authorInitialsImage = ViewBindings.findChildViewById(rootView, id);
      if (authorInitialsImage == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only below it, so it is
      // taken by cast. id is not updated here, which is harmless because the next lookup sets it
      // before any break.
      RelativeLayout authorMainContainer = (RelativeLayout) rootView;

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

      id = R.id.authorTextContainer;
      LinearLayout authorTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorTextContainer == null) {
        break missingId;
      }

      id = R.id.externalGuestImage;
      ImageView externalGuestImage = ViewBindings.findChildViewById(rootView, id);
      if (externalGuestImage == null) {
        break missingId;
      }

      id = R.id.liveStreamAuthorContainer;
      RelativeLayout liveStreamAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamAuthorContainer == null) {
        break missingId;
      }

      id = R.id.svtImage;
      ImageView svtImage = ViewBindings.findChildViewById(rootView, id);
      if (svtImage == null) {
        break missingId;
      }

      // The root is cast once more for rootView. The constructor stores references only and does
      // no further checks.
      return new LivestreamBodyAuthorRowBinding((RelativeLayout) rootView, authorImage,
          authorImageContainerOuter, authorInitialsImage, authorMainContainer, authorName,
          authorRole, authorTextContainer, externalGuestImage, liveStreamAuthorContainer, svtImage);
    }
    // The numeric ID is turned into its full resource name for the message. A failure at the
    // authorRole lookup, for example, gives a name ending in id/authorRole.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
