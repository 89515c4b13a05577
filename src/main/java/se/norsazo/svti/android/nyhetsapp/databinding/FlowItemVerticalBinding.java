/*
 * Wraps the flow_item_vertical layout, whose root is a RecyclerView, and exposes that view both as
 * getRoot and as flowRecyclerVertical. inflate creates the tree and passes it to bind. bind only
 * checks for null and casts the root, because the layout has no other views to look up.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;

public final class FlowItemVerticalBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView flowRecyclerVertical;

  private FlowItemVerticalBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView flowRecyclerVertical) {
    this.rootView = rootView;
    this.flowRecyclerVertical = flowRecyclerVertical;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. With attachToParent true
    // the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.flow_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowItemVerticalBinding bind(@NonNull View rootView) {
    // No id lookup follows that would fail on null, so a null root is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same RecyclerView as rootView. A root of any other type fails here with a
    // ClassCastException.
    RecyclerView flowRecyclerVertical = (RecyclerView) rootView;

    return new FlowItemVerticalBinding((RecyclerView) rootView, flowRecyclerVertical);
  }
}
