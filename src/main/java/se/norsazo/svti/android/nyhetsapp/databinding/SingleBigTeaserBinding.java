/*
 * Binds the single big teaser layout: a LinearLayout root and eighteen descendant views, each
 * found by id. inflate creates the view tree and always routes it through bind. bind searches for
 * the children in a fixed order and either returns a binding holding all of them or throws naming
 * the first id it could not find. The binding keeps no other state; its fields are final
 * references into the one view tree.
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

public final class SingleBigTeaserBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which returns the concrete
   * LinearLayout type instead of View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is non-null once construction succeeds, because bind throws before
   * reaching the constructor if any lookup returns null.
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
   * This field is typed as the androidx CoordinatorLayout. If the view with this id has another
   * class, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout bigTeaserImageContainer;

  @NonNull
  public final RelativeLayout bigTeaserImageInnerContainer;

  @NonNull
  public final TextViewPlus bigTeaserLink;

  @NonNull
  public final TextViewPlus bigTeaserLiveText;

  @NonNull
  public final LinearLayout bigTeaserLiveVideo;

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
   * Only bind calls this private constructor, so the arguments arrive already null-checked. Many
   * neighbouring parameters share a type, so a swapped argument would still compile. The order
   * must match the call in bind exactly.
   */
  private SingleBigTeaserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout authorBackground, @NonNull RelativeLayout authorContainer,
      @NonNull ImageView authorImage, @NonNull TextViewPlus authorName,
      @NonNull TextViewPlus authorRole, @NonNull ImageView bigTeaserImage,
      @NonNull CoordinatorLayout bigTeaserImageContainer,
      @NonNull RelativeLayout bigTeaserImageInnerContainer,
      @NonNull TextViewPlus bigTeaserLink, @NonNull TextViewPlus bigTeaserLiveText,
      @NonNull LinearLayout bigTeaserLiveVideo, @NonNull RelativeLayout bigTeaserPlayBtn,
      @NonNull LinearLayout bigTeaserPlayIcon, @NonNull LinearLayout bigTeaserPlayText,
      @NonNull LinearLayout bigTeaserTextContainer, @NonNull TextViewPlus bigTeaserTitle,
      @NonNull TextViewPlus bigTeaserVideoTotalTime, @NonNull ImageView bigTeaserWaterMark) {
    this.rootView = rootView;
    this.authorBackground = authorBackground;
    this.authorContainer = authorContainer;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.authorRole = authorRole;
    this.bigTeaserImage = bigTeaserImage;
    this.bigTeaserImageContainer = bigTeaserImageContainer;
    this.bigTeaserImageInnerContainer = bigTeaserImageInnerContainer;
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

  /**
   * This overload passes no parent, so the root's layout_ attributes get no parent to build layout
   * params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static SingleBigTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleBigTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without
    // attaching it. The optional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.single_big_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleBigTeaserBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after any break id names exactly the view that was
    // missing. For example, if the first five lookups succeed and bigTeaserImage is not found, id
    // equals R.id.bigTeaserImage and the later children are never searched.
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
      // findChildViewById is generic, so the result type comes from the declared local. A view of
      // a different class fails here at the implicit cast, not at a later use.
      CoordinatorLayout bigTeaserImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserImageContainer == null) {
        break missingId;
      }

      id = R.id.bigTeaserImageInnerContainer;
      RelativeLayout bigTeaserImageInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserImageInnerContainer == null) {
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

      // This is the final lookup. A new required child needs a step inside this block, plus a
      // field and a constructor parameter in matching positions.
      id = R.id.bigTeaserWaterMark;
      ImageView bigTeaserWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (bigTeaserWaterMark == null) {
        break missingId;
      }

      // This line runs only when all eighteen lookups succeed. The root is cast to LinearLayout,
      // which throws ClassCastException if the layout's root has a different type.
      return new SingleBigTeaserBinding((LinearLayout) rootView, authorBackground, authorContainer,
          authorImage, authorName, authorRole, bigTeaserImage, bigTeaserImageContainer,
          bigTeaserImageInnerContainer, bigTeaserLink, bigTeaserLiveText, bigTeaserLiveVideo,
          bigTeaserPlayBtn, bigTeaserPlayIcon, bigTeaserPlayText, bigTeaserTextContainer,
          bigTeaserTitle, bigTeaserVideoTotalTime, bigTeaserWaterMark);
    }
    // This is the shared failure path for every break above. The message carries the resource name
    // of the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
