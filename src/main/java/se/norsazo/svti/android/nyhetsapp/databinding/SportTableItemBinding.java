/*
 * Binds the sport table item layout: a RelativeLayout root holding an ImageView
 * sportTableItemImage and a TextViewPlus sportTableItemImageParagraph. inflate builds the tree,
 * optionally attaches it and then calls bind. bind resolves both children by id, returns the
 * binding when both exist and otherwise throws for the first one not found.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SportTableItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sportTableItemImage;

  @NonNull
  public final TextViewPlus sportTableItemImageParagraph;

  private SportTableItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sportTableItemImage,
      @NonNull TextViewPlus sportTableItemImageParagraph) {
    this.rootView = rootView;
    this.sportTableItemImage = sportTableItemImage;
    this.sportTableItemImageParagraph = sportTableItemImageParagraph;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView below. A true value with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.sport_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportTableItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the shared throw below can name the failing view. If the
    // image is missing, the paragraph is never searched.
    missingId: {
      id = R.id.sportTableItemImage;
      ImageView sportTableItemImage = ViewBindings.findChildViewById(rootView, id);
      if (sportTableItemImage == null) {
        break missingId;
      }

      id = R.id.sportTableItemImageParagraph;
      TextViewPlus sportTableItemImageParagraph = ViewBindings.findChildViewById(rootView, id);
      if (sportTableItemImageParagraph == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found, so a missing child
      // is reported before a wrong root type.
      return new SportTableItemBinding((RelativeLayout) rootView, sportTableItemImage,
          sportTableItemImageParagraph);
    }
    // This is only reached through a break. The root view's resources resolve the id to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
