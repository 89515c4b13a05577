/*
 * Binds the views of the tagfeed_header_item layout. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind finds the display-name text view and the image by id
 * and wraps them, with the root RelativeLayout, in one object read through its public fields and
 * getRoot. If a child view is missing, bind throws instead of returning a partial binding.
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

public final class TagfeedHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus tagHeaderDisplayName;

  @NonNull
  public final ImageView tagHeaderImage;

  /**
   * Only bind calls this constructor, and only after both lookups succeed, so each public field
   * holds a non-null view.
   */
  private TagfeedHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus tagHeaderDisplayName, @NonNull ImageView tagHeaderImage) {
    this.rootView = rootView;
    this.tagHeaderDisplayName = tagHeaderDisplayName;
    this.tagHeaderImage = tagHeaderImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagfeedHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no parent whose layout params it could apply to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagfeedHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root; attaching is done by
    // hand afterwards, and asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tagfeed_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagfeedHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that failed; if
      // only the image is absent, id ends as R.id.tagHeaderImage.
      id = R.id.tagHeaderDisplayName;
      TextViewPlus tagHeaderDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tagHeaderDisplayName == null) {
        break missingId;
      }

      id = R.id.tagHeaderImage;
      ImageView tagHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (tagHeaderImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown.
      return new TagfeedHeaderItemBinding((RelativeLayout) rootView, tagHeaderDisplayName,
          tagHeaderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
