/*
 * Gives typed access to the recycler_view_item layout: a RelativeLayout root holding a FrameLayout
 * and a RecyclerView. bind looks up those two children by ID and reuses the root itself as
 * stackContainer, so stackContainer and getRoot always return the same object.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class RecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout innerStackContainer;

  @NonNull
  public final RecyclerView recyclerViewItem;

  @NonNull
  public final RelativeLayout stackContainer;

  private RecyclerViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout innerStackContainer, @NonNull RecyclerView recyclerViewItem,
      @NonNull RelativeLayout stackContainer) {
    this.rootView = rootView;
    this.innerStackContainer = innerStackContainer;
    this.recyclerViewItem = recyclerViewItem;
    this.stackContainer = stackContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run innerStackContainer first, then recyclerViewItem. A null from either breaks out
    // with id holding that view's ID, so if both are missing the message names
    // innerStackContainer.
    missingId: {
      id = R.id.innerStackContainer;
      FrameLayout innerStackContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerStackContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewItem;
      RecyclerView recyclerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItem == null) {
        break missingId;
      }

      // Taken from the root instead of by ID lookup. The cast happens after both children are
      // found, so a root that is not a RelativeLayout fails here with ClassCastException rather
      // than with the missing-view error.
      RelativeLayout stackContainer = (RelativeLayout) rootView;

      return new RecyclerViewItemBinding((RelativeLayout) rootView, innerStackContainer,
          recyclerViewItem, stackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package:type/entry form of the failing ID from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
