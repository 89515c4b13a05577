/*
 * Holds typed references to a horizontal_stack_item view: the root LinearLayout and one
 * ConstraintLayout child. inflate builds the view and hands it to bind, which finds the child,
 * throws if it is absent, and otherwise fills the final fields.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class HorizontalStackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind finds this by ID anywhere below the root, so it need not be a direct child, but it cannot
   * be the root itself.
   */
  @NonNull
  public final ConstraintLayout horizontalStack;

  /**
   * Not a separate view: bind assigns the root itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout horizontalStackContainer;

  private HorizontalStackItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout horizontalStack, @NonNull LinearLayout horizontalStackContainer) {
    this.rootView = rootView;
    this.horizontalStack = horizontalStack;
    this.horizontalStackContainer = horizontalStackContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalStackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalStackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_stack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalStackItemBinding bind(@NonNull View rootView) {
    ConstraintLayout horizontalStack = ViewBindings.findChildViewById(rootView,
        R.id.horizontal_stack);
    // With only one required child there is no labelled block; the missing-view message is built
    // straight from the resource name of R.id.horizontal_stack.
    if (horizontalStack == null) {
      String missingId = rootView.getResources().getResourceName(R.id.horizontal_stack);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout horizontalStackContainer = (LinearLayout) rootView;

    return new HorizontalStackItemBinding((LinearLayout) rootView, horizontalStack,
        horizontalStackContainer);
  }
}
