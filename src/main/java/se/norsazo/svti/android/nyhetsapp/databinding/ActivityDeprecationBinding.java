/*
 * Wraps the activity_deprecation layout, whose root is a RelativeLayout, and exposes its close
 * button, texts and toNext container as final fields. inflate inflates the layout and calls bind;
 * bind can also take an existing view. The background field is the root view itself rather than a
 * looked-up child, so only four ids are checked, in a fixed order, with the first missing one
 * reported by name in the exception.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * A view binding class for the layout {@code activity_deprecation.xml}.
 */
public final class ActivityDeprecationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root view to both.
   */
  public final RelativeLayout deprecationBackground;

  public final ImageView deprecationCloseButton;

  public final TextViewPlus deprecationText;

  public final TextViewPlus deprecationTitle;

  public final RelativeLayout toNext;

  private ActivityDeprecationBinding(RelativeLayout rootView,
      RelativeLayout deprecationBackground, ImageView deprecationCloseButton,
      TextViewPlus deprecationText, TextViewPlus deprecationTitle,
      RelativeLayout toNext) {
    this.rootView = rootView;
    this.deprecationBackground = deprecationBackground;
    this.deprecationCloseButton = deprecationCloseButton;
    this.deprecationText = deprecationText;
    this.deprecationTitle = deprecationTitle;
    this.toNext = toNext;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDeprecationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeprecationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adds the root by hand after inflating, so bind sees the layout root either way; parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deprecation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeprecationBinding bind(View rootView) {
    int id;
    missingId: {
      // No id lookup here, so this cast throws ClassCastException rather than the missing-view
      // exception if the root is not a RelativeLayout.
      RelativeLayout deprecationBackground = (RelativeLayout) rootView;

      // Lookups run in this order, so when several views are missing the message names the first
      // one checked, here the close button.
      id = R.id.deprecationCloseButton;
      ImageView deprecationCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (deprecationCloseButton == null) {
        break missingId;
      }

      id = R.id.deprecationText;
      TextViewPlus deprecationText = ViewBindings.findChildViewById(rootView, id);
      if (deprecationText == null) {
        break missingId;
      }

      id = R.id.deprecationTitle;
      TextViewPlus deprecationTitle = ViewBindings.findChildViewById(rootView, id);
      if (deprecationTitle == null) {
        break missingId;
      }

      id = R.id.toNext;
      RelativeLayout toNext = ViewBindings.findChildViewById(rootView, id);
      if (toNext == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as deprecationBackground.
      return new ActivityDeprecationBinding((RelativeLayout) rootView, deprecationBackground,
          deprecationCloseButton, deprecationText, deprecationTitle, toNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
