/*
 * Wraps the activity_fullscreen layout, a LinearLayout root holding a close button and a
 * RecyclerView, and exposes both as final fields. inflate inflates the layout and calls bind, or
 * bind can take an existing view; bind checks the close button first and then the recycler, and
 * throws naming whichever is missing first.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

/**
 * A view binding class for the layout {@code activity_fullscreen.xml}.
 */
public final class ActivityFullscreenBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final RecyclerView recycler;

  private ActivityFullscreenBinding(LinearLayout rootView, ImageView closeButton,
      RecyclerView recycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recycler = recycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFullscreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards so bind always gets the layout root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFullscreenBinding bind(View rootView) {
    int id;
    // A break out of this block skips the constructor, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when both views exist, so neither field of the result is null.
      return new ActivityFullscreenBinding((LinearLayout) rootView, closeButton, recycler);
    }
    // getResourceName gives the readable resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
