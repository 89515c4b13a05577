/*
 * Wraps the progress_for_snackbar layout, whose root is a FrameLayout and which exposes no child
 * views. The inflate overloads reach bind with that root, and bind only rejects null before
 * casting it.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ProgressForSnackbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ProgressForSnackbarBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressForSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller decides later where the FrameLayout goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressForSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_for_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressForSnackbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is unchecked, so a view whose root is not a FrameLayout throws ClassCastException
    // instead of producing a binding.
    return new ProgressForSnackbarBinding((FrameLayout) rootView);
  }
}
