/*
 * Binds the stream_visitor_post layout: a root RelativeLayout with a LinearLayout container and
 * two TextViewPlus children for the name and the text. Callers either inflate through the two
 * inflate overloads, which delegate to bind, or call bind directly on an existing view. bind looks
 * the three children up in a set order and builds the binding only when all are present. Otherwise
 * it throws a NullPointerException that carries the resource name of the missing ID.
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
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class StreamVisitorPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout visitorPostContainer;

  @NonNull
  public final TextViewPlus visitorPostName;

  @NonNull
  public final TextViewPlus visitorPostText;

  private StreamVisitorPostBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout visitorPostContainer, @NonNull TextViewPlus visitorPostName,
      @NonNull TextViewPlus visitorPostText) {
    this.rootView = rootView;
    this.visitorPostContainer = visitorPostContainer;
    this.visitorPostName = visitorPostName;
    this.visitorPostText = visitorPostText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamVisitorPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the returned root has no container and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamVisitorPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that adding to parent happens in one place below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.stream_visitor_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamVisitorPostBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The checks run container, name, text, and stop at the first missing view. For example, if
    // visitorPostContainer is absent, the message names it and the other two are never checked.
    missingId: {
      id = R.id.visitorPostContainer;
      LinearLayout visitorPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (visitorPostContainer == null) {
        break missingId;
      }

      id = R.id.visitorPostName;
      TextViewPlus visitorPostName = ViewBindings.findChildViewById(rootView, id);
      if (visitorPostName == null) {
        break missingId;
      }

      id = R.id.visitorPostText;
      TextViewPlus visitorPostText = ViewBindings.findChildViewById(rootView, id);
      if (visitorPostText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a RelativeLayout.
      return new StreamVisitorPostBinding((RelativeLayout) rootView, visitorPostContainer,
          visitorPostName, visitorPostText);
    }
    // id holds the last ID assigned before the break, which is exactly the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
