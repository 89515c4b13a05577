/*
 * Collects the views of a horizontal stack item: a ConstraintLayout root, two TextViews and an
 * ImageView. horizontalStack refers to the root itself, while the other three children are found
 * by id in bind. Both inflate methods end in bind. A missing child causes a NullPointerException
 * that names its id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is set
 * once.
 */
public final class HorizontalStackItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Not a separate child: bind assigns the root view cast to ConstraintLayout, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout horizontalStack;

  @NonNull
  public final TextView spacer;

  @NonNull
  public final ImageView teaserImage;

  private HorizontalStackItem2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ConstraintLayout horizontalStack, @NonNull TextView spacer,
      @NonNull ImageView teaserImage) {
    this.rootView = rootView;
    this.content = content;
    this.horizontalStack = horizontalStack;
    this.spacer = spacer;
    this.teaserImage = teaserImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalStackItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalStackItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only builds layout params for the root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.horizontal_stack_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalStackItem2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A miss breaks out of this labeled block with id left at the failed lookup; if content is
    // absent, spacer and teaserImage are not searched.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.content. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException rather than the missing-view exception.
      ConstraintLayout horizontalStack = (ConstraintLayout) rootView;

      id = R.id.spacer;
      TextView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The resource id is teaser_image, with an underscore, while the field is named teaserImage.
      // Renaming the id in the layout means changing this line too.
      id = R.id.teaser_image;
      ImageView teaserImage = ViewBindings.findChildViewById(rootView, id);
      if (teaserImage == null) {
        break missingId;
      }

      // Reached only when content, spacer and teaserImage were all found. The same root object
      // fills both rootView and horizontalStack.
      return new HorizontalStackItem2Binding((ConstraintLayout) rootView, content, horizontalStack,
          spacer, teaserImage);
    }
    // Turns the failed id into its full resource name, for example ending in id/spacer when only
    // the spacer is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
