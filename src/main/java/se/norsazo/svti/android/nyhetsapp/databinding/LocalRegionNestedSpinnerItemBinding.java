/*
 * Gives typed access to the local_region_nested_spinner_item layout: a RelativeLayout root holding
 * a single TextViewPlus label. Both inflate overloads end in bind. bind builds the binding once it
 * finds the label, and throws a NullPointerException naming the label's ID when it cannot.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class LocalRegionNestedSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus localRegionSpinnerLabel;

  private LocalRegionNestedSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus localRegionSpinnerLabel) {
    this.rootView = rootView;
    this.localRegionSpinnerLabel = localRegionSpinnerLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalRegionNestedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalRegionNestedSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. A non-null parent is needed only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.local_region_nested_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRegionNestedSpinnerItemBinding bind(@NonNull View rootView) {
    // With one lookup, id can only be R.id.localRegionSpinnerLabel when the error path runs. It is
    // kept in a variable anyway so the message can resolve its name.
    int id;
    missingId: {
      id = R.id.localRegionSpinnerLabel;
      TextViewPlus localRegionSpinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (localRegionSpinnerLabel == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other class fails
      // with ClassCastException.
      return new LocalRegionNestedSpinnerItemBinding((RelativeLayout) rootView,
          localRegionSpinnerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
