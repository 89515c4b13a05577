/*
 * Wraps the views of the article_story_item layout (header, text, timestamp, image, play control,
 * watermark and divider) in one object of typed references. Callers get it from inflate, which
 * builds the view tree and hands it to bind, or call bind directly on a tree they already have.
 * bind looks up every child by id and either returns a complete binding or throws, so a returned
 * instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleStoryItemBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind makes it the same object as
   * storyContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleStoryContainer;

  @NonNull
  public final LinearLayout articleTextContainer;

  @NonNull
  public final View storyBottomDivider;

  @NonNull
  public final RelativeLayout storyContainer;

  @NonNull
  public final TextViewPlus storyHeader;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final RelativeLayout storyImageContainer;

  @NonNull
  public final LinearLayout storyPlay;

  @NonNull
  public final TextViewPlus storyText;

  @NonNull
  public final TextViewPlus storyTimestamp;

  @NonNull
  public final ImageView waterMark;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ArticleStoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleStoryContainer, @NonNull LinearLayout articleTextContainer,
      @NonNull View storyBottomDivider, @NonNull RelativeLayout storyContainer,
      @NonNull TextViewPlus storyHeader, @NonNull ImageView storyImage,
      @NonNull RelativeLayout storyImageContainer, @NonNull LinearLayout storyPlay,
      @NonNull TextViewPlus storyText, @NonNull TextViewPlus storyTimestamp,
      @NonNull ImageView waterMark) {
    this.rootView = rootView;
    this.articleStoryContainer = articleStoryContainer;
    this.articleTextContainer = articleTextContainer;
    this.storyBottomDivider = storyBottomDivider;
    this.storyContainer = storyContainer;
    this.storyHeader = storyHeader;
    this.storyImage = storyImage;
    this.storyImageContainer = storyImageContainer;
    this.storyPlay = storyPlay;
    this.storyText = storyText;
    this.storyTimestamp = storyTimestamp;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply the root's layout params,
    // while attaching stays under this method's control; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.article_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labelled block
    // leaves id naming the first view not found, in the order the fields are checked here.
    missingId: {
      id = R.id.articleStoryContainer;
      // findChildViewById searches the root's descendants and not the root itself, which is why
      // storyContainer, the root, is taken by cast below instead.
      RelativeLayout articleStoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleStoryContainer == null) {
        break missingId;
      }

      id = R.id.articleTextContainer;
      LinearLayout articleTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleTextContainer == null) {
        break missingId;
      }

      id = R.id.storyBottomDivider;
      View storyBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (storyBottomDivider == null) {
        break missingId;
      }

      // No lookup is needed because this is the root view itself; the cast throws
      // ClassCastException if a root other than a RelativeLayout is passed.
      RelativeLayout storyContainer = (RelativeLayout) rootView;

      id = R.id.storyHeader;
      TextViewPlus storyHeader = ViewBindings.findChildViewById(rootView, id);
      if (storyHeader == null) {
        break missingId;
      }

      id = R.id.storyImage;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.storyImageContainer;
      RelativeLayout storyImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyImageContainer == null) {
        break missingId;
      }

      id = R.id.storyPlay;
      LinearLayout storyPlay = ViewBindings.findChildViewById(rootView, id);
      if (storyPlay == null) {
        break missingId;
      }

      id = R.id.storyText;
      TextViewPlus storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.storyTimestamp;
      TextViewPlus storyTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (storyTimestamp == null) {
        break missingId;
      }

      id = R.id.waterMark;
      ImageView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; rootView and storyContainer are passed as
      // the same object.
      return new ArticleStoryItemBinding((RelativeLayout) rootView, articleStoryContainer,
          articleTextContainer, storyBottomDivider, storyContainer, storyHeader, storyImage,
          storyImageContainer, storyPlay, storyText, storyTimestamp, waterMark);
    }
    // For example, if storyImage is absent, id still holds R.id.storyImage here, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
