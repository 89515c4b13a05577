/*
 * Gives typed access to the livestream_date_divider layout: a RelativeLayout root holding a
 * background RelativeLayout and a TextViewPlus title. inflate hands the inflated root to bind.
 * bind finds the two children by ID, uses the root itself for livestreamDateDividerConteiner, and
 * then builds the binding. If either child is absent, bind throws a NullPointerException naming
 * that ID and no binding is built.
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

public final class LivestreamDateDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout livestreamDateDividerBackground;

  /**
   * Holds the same object as rootView, because bind assigns it from the root by cast.
   */
  @NonNull
  public final RelativeLayout livestreamDateDividerConteiner;

  @NonNull
  public final TextViewPlus livestreamDateDividerTitle;

  private LivestreamDateDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout livestreamDateDividerBackground,
      @NonNull RelativeLayout livestreamDateDividerConteiner,
      @NonNull TextViewPlus livestreamDateDividerTitle) {
    this.rootView = rootView;
    this.livestreamDateDividerBackground = livestreamDateDividerBackground;
    this.livestreamDateDividerConteiner = livestreamDateDividerConteiner;
    this.livestreamDateDividerTitle = livestreamDateDividerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivestreamDateDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivestreamDateDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only supplies layout params. With attachToParent
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.livestream_date_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivestreamDateDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.livestreamDateDividerBackground;
      // A null result means no view under the root has this ID, and the break skips straight to
      // the error below with id still set to this ID.
      RelativeLayout livestreamDateDividerBackground = ViewBindings.findChildViewById(rootView, id);
      if (livestreamDateDividerBackground == null) {
        break missingId;
      }

      // The root is taken by cast instead of a child lookup, because findChildViewById does not
      // match the root itself. A root of another class fails here with ClassCastException, not
      // with the NullPointerException below.
      RelativeLayout livestreamDateDividerConteiner = (RelativeLayout) rootView;

      id = R.id.livestreamDateDividerTitle;
      TextViewPlus livestreamDateDividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (livestreamDateDividerTitle == null) {
        break missingId;
      }

      return new LivestreamDateDividerBinding((RelativeLayout) rootView,
          livestreamDateDividerBackground, livestreamDateDividerConteiner,
          livestreamDateDividerTitle);
    }
    // id is always the last ID tried. For example, if the background view was found but the title
    // was not, the message ends in id/livestreamDateDividerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
