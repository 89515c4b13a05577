/*
 * Binds a grid teaser item with an image inside a constraint container, a title, a subtitle, a
 * play icon container and a badge container with a live text. inflate() creates the root
 * RelativeLayout and passes it to bind(), which looks up all seven children in order. The private
 * constructor runs only when every lookup succeeds, so each public field is a non-null descendant
 * of the root. A missing child raises an exception naming it.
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

public final class GridTeaserBinding implements ViewBinding {
  /**
   * The RelativeLayout root, returned by getRoot() and distinct from every public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout gridPlayIcon;

  @NonNull
  public final ImageView gridTeaserImage;

  @NonNull
  public final ConstraintLayout gridTeaserImageContainer;

  @NonNull
  public final TextViewPlus gridTeaserSubtitle;

  @NonNull
  public final TextViewPlus gridTeaserTitle;

  @NonNull
  public final LinearLayout smallTeaserBadgeContainer;

  @NonNull
  public final TextViewPlus smallTeaserLiveText;

  private GridTeaserBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout gridPlayIcon,
      @NonNull ImageView gridTeaserImage,
      @NonNull ConstraintLayout gridTeaserImageContainer,
      @NonNull TextViewPlus gridTeaserSubtitle, @NonNull TextViewPlus gridTeaserTitle,
      @NonNull LinearLayout smallTeaserBadgeContainer,
      @NonNull TextViewPlus smallTeaserLiveText) {
    this.rootView = rootView;
    this.gridPlayIcon = gridPlayIcon;
    this.gridTeaserImage = gridTeaserImage;
    this.gridTeaserImageContainer = gridTeaserImageContainer;
    this.gridTeaserSubtitle = gridTeaserSubtitle;
    this.gridTeaserTitle = gridTeaserTitle;
    this.smallTeaserBadgeContainer = smallTeaserBadgeContainer;
    this.smallTeaserLiveText = smallTeaserLiveText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The returned view is the one inflate() added to the parent when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static GridTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the item root is detached and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand so that bind() gets the teaser root
    // and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridTeaserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so whenever the block is left by a break it names the view
    // that was just not found. Views after that one are never searched.
    missingId: {
      id = R.id.gridPlayIcon;
      LinearLayout gridPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gridPlayIcon == null) {
        break missingId;
      }

      id = R.id.gridTeaserImage;
      ImageView gridTeaserImage = ViewBindings.findChildViewById(rootView, id);
      if (gridTeaserImage == null) {
        break missingId;
      }

      id = R.id.gridTeaserImageContainer;
      // The image and its container are looked up separately, by their own ids, anywhere below the
      // root.
      ConstraintLayout gridTeaserImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridTeaserImageContainer == null) {
        break missingId;
      }

      id = R.id.gridTeaserSubtitle;
      TextViewPlus gridTeaserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gridTeaserSubtitle == null) {
        break missingId;
      }

      id = R.id.gridTeaserTitle;
      TextViewPlus gridTeaserTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridTeaserTitle == null) {
        break missingId;
      }

      id = R.id.smallTeaserBadgeContainer;
      LinearLayout smallTeaserBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserBadgeContainer == null) {
        break missingId;
      }

      id = R.id.smallTeaserLiveText;
      TextViewPlus smallTeaserLiveText = ViewBindings.findChildViewById(rootView, id);
      if (smallTeaserLiveText == null) {
        break missingId;
      }

      // The root is cast only once every child is found; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new GridTeaserBinding((RelativeLayout) rootView, gridPlayIcon, gridTeaserImage,
          gridTeaserImageContainer, gridTeaserSubtitle, gridTeaserTitle, smallTeaserBadgeContainer,
          smallTeaserLiveText);
    }
    // For example, a layout without the live text reaches this point with id equal to
    // R.id.smallTeaserLiveText. The exception message then ends with "id/smallTeaserLiveText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
