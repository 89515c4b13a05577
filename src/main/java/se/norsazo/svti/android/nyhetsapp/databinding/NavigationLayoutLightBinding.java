/*
 * Gives typed access to the navigation_layout_light layout, whose root is itself a NavigationView.
 * bind does no child lookups. It checks for null, casts the root, and stores it as both rootView
 * and navView.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import se.norsazo.svti.android.nyhetsapp.R;

public final class NavigationLayoutLightBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * Holds the same object as rootView, so either field reaches the navigation view.
   */
  @NonNull
  public final NavigationView navView;

  private NavigationLayoutLightBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationLayoutLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationLayoutLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.navigation_layout_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationLayoutLightBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, giving a binding that
    // holds null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a NavigationView fails here with ClassCastException. There are no IDs to
    // report.
    NavigationView navView = (NavigationView) rootView;

    return new NavigationLayoutLightBinding((NavigationView) rootView, navView);
  }
}
