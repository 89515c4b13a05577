/*
 * Binds the divider_space_item layout to typed fields. inflate creates the view tree and passes it
 * to bind. bind looks up the one child view by id and builds the holder, or throws naming the
 * missing id. The root RelativeLayout is exposed through getRoot and also as dividerContainer, so
 * both refer to the same view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class DividerSpaceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind takes it by casting the root, not by looking up an id.
   */
  @NonNull
  public final RelativeLayout dividerContainer;

  @NonNull
  public final FrameLayout dividerItem;

  private DividerSpaceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dividerContainer, @NonNull FrameLayout dividerItem) {
    this.rootView = rootView;
    this.dividerContainer = dividerContainer;
    this.dividerItem = dividerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets the parent supply layout params without adding the view. The
    // view is added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.divider_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerSpaceItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root must be a RelativeLayout. Any other root type fails here with a
      // ClassCastException, before any child is looked up.
      RelativeLayout dividerContainer = (RelativeLayout) rootView;

      id = R.id.dividerItem;
      FrameLayout dividerItem = ViewBindings.findChildViewById(rootView, id);
      if (dividerItem == null) {
        break missingId;
      }

      return new DividerSpaceItemBinding((RelativeLayout) rootView, dividerContainer, dividerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
