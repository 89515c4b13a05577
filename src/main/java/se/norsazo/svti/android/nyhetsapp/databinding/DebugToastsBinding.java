/*
 * Binds the debug_toasts layout, whose only named view is its root LinearLayout, so bind does no
 * id lookups and never throws for a missing view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;

public final class DebugToastsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView; both fields refer to one object.
   */
  @NonNull
  public final LinearLayout debugToasts;

  private DebugToastsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout debugToasts) {
    this.rootView = rootView;
    this.debugToasts = debugToasts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugToastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugToastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_toasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugToastsBinding bind(@NonNull View rootView) {
    // With no lookup to fail, this explicit check is the only guard and reports a null root as
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type makes this cast throw ClassCastException.
    LinearLayout debugToasts = (LinearLayout) rootView;

    return new DebugToastsBinding((LinearLayout) rootView, debugToasts);
  }
}
