/*
 * Wraps the flow_item layout, whose root is itself a RecyclerView, and exposes that one view both
 * as getRoot and as flowRecycler. bind does no id lookups, so it fails only on a null root or a
 * root that is not a RecyclerView.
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

public final class FlowItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView flowRecycler;

  private FlowItemBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView flowRecycler) {
    this.rootView = rootView;
    this.flowRecycler = flowRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand if asked. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.flow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowItemBinding bind(@NonNull View rootView) {
    // Explicit check, because no id lookup runs that would fail on a null root. The message gives
    // the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, reached by a cast, so it fails with a ClassCastException if the
    // layout's root is not a RecyclerView.
    RecyclerView flowRecycler = (RecyclerView) rootView;

    return new FlowItemBinding((RecyclerView) rootView, flowRecycler);
  }
}
