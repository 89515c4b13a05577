/*
 * Gives typed access to the regular_teaser layout, a LinearLayout root containing one
 * RelativeLayout. bind requires that single child by ID and pairs it with the root. If the child
 * is absent, a NullPointerException names its ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class RegularTeaserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout regularTeaser;

  private RegularTeaserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout regularTeaser) {
    this.rootView = rootView;
    this.regularTeaser = regularTeaser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegularTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegularTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the LinearLayout root, not the parent, because attachToRoot is false;
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.regular_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegularTeaserBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.regularTeaser;
      RelativeLayout regularTeaser = ViewBindings.findChildViewById(rootView, id);
      if (regularTeaser == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing regularTeaser is reported
      // before any wrong root type would surface.
      return new RegularTeaserBinding((LinearLayout) rootView, regularTeaser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
