/*
 * Binds a local_region_nested_item view: a RelativeLayout root with a checkmark ImageView and a
 * TextViewPlus label below it. bind finds the checkmark, takes the root as the item container,
 * then finds the label, throwing on the first child it cannot find. The root is stored in both
 * rootView and localRegionSpinnerItemContainer, so both fields refer to one view.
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

public final class LocalRegionNestedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView localRegionSpinnerCheckmark;

  @NonNull
  public final RelativeLayout localRegionSpinnerItemContainer;

  @NonNull
  public final TextViewPlus localRegionSpinnerLabel;

  private LocalRegionNestedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView localRegionSpinnerCheckmark,
      @NonNull RelativeLayout localRegionSpinnerItemContainer,
      @NonNull TextViewPlus localRegionSpinnerLabel) {
    this.rootView = rootView;
    this.localRegionSpinnerCheckmark = localRegionSpinnerCheckmark;
    this.localRegionSpinnerItemContainer = localRegionSpinnerItemContainer;
    this.localRegionSpinnerLabel = localRegionSpinnerLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalRegionNestedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates local_region_nested_item without attaching, then adds it to parent only if
   * attachToParent is true; parent must be non-null in that case.
   */
  @NonNull
  public static LocalRegionNestedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_region_nested_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRegionNestedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.localRegionSpinnerCheckmark;
      ImageView localRegionSpinnerCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (localRegionSpinnerCheckmark == null) {
        break missingId;
      }

      // This cast runs between the two lookups, so with a non-RelativeLayout root and the
      // checkmark present, ClassCastException is thrown before the label is ever checked.
      RelativeLayout localRegionSpinnerItemContainer = (RelativeLayout) rootView;

      id = R.id.localRegionSpinnerLabel;
      TextViewPlus localRegionSpinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (localRegionSpinnerLabel == null) {
        break missingId;
      }

      return new LocalRegionNestedItemBinding((RelativeLayout) rootView,
          localRegionSpinnerCheckmark, localRegionSpinnerItemContainer, localRegionSpinnerLabel);
    }
    // id holds whichever lookup broke out of the block, the checkmark or the label ID, so the
    // message names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
