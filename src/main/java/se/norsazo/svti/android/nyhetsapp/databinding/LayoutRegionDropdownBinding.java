/*
 * Holds the root LinearLayout of a layout_region_dropdown view and the RecyclerView found under
 * it. inflate produces the tree and bind checks for the one required child, so a built binding
 * always carries a non-null list view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class LayoutRegionDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewRegions;

  private LayoutRegionDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewRegions) {
    this.rootView = rootView;
    this.recyclerViewRegions = recyclerViewRegions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegionDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; the root is attached by hand only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutRegionDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_region_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegionDropdownBinding bind(@NonNull View rootView) {
    RecyclerView recyclerViewRegions = ViewBindings.findChildViewById(rootView,
        R.id.recyclerViewRegions);
    // A missing RecyclerView is reported as NullPointerException naming the ID's resource; a view
    // with that ID but another type fails instead with ClassCastException on the assignment above.
    if (recyclerViewRegions == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerViewRegions);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutRegionDropdownBinding((LinearLayout) rootView, recyclerViewRegions);
  }
}
