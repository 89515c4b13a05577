/*
 * Gives typed access to the local_region_spinner_item layout: a LinearLayout root holding an
 * AppCompatSpinner. bind looks up only the spinner. The root itself is stored as both rootView and
 * localRegionSpinnerContainer. If the spinner is absent, bind throws a NullPointerException naming
 * its ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class LocalRegionSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSpinner localRegionSpinner;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast.
   */
  @NonNull
  public final LinearLayout localRegionSpinnerContainer;

  private LocalRegionSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner localRegionSpinner,
      @NonNull LinearLayout localRegionSpinnerContainer) {
    this.rootView = rootView;
    this.localRegionSpinner = localRegionSpinner;
    this.localRegionSpinnerContainer = localRegionSpinnerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalRegionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalRegionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent, if given, supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.local_region_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRegionSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.localRegionSpinner;
      AppCompatSpinner localRegionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (localRegionSpinner == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout localRegionSpinnerContainer = (LinearLayout) rootView;

      return new LocalRegionSpinnerItemBinding((LinearLayout) rootView, localRegionSpinner,
          localRegionSpinnerContainer);
    }
    // Only the spinner lookup can break, so the message always names R.id.localRegionSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
