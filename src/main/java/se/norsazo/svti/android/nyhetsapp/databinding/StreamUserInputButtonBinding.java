/*
 * Wraps the stream_user_input_button layout as a root RelativeLayout plus two required descendants
 * held in final fields. Both inflate overloads end in bind, which can also be called on a view
 * inflated elsewhere. bind resolves the children once, so the instance only hands out fixed
 * references. A layout missing either ID fails inside bind with a NullPointerException naming the
 * resource, so a binding never holds a null field.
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

public final class StreamUserInputButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveStreamUserInputButton;

  @NonNull
  public final TextViewPlus liveStreamUserInputButtonTitle;

  private StreamUserInputButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveStreamUserInputButton,
      @NonNull TextViewPlus liveStreamUserInputButtonTitle) {
    this.rootView = rootView;
    this.liveStreamUserInputButton = liveStreamUserInputButton;
    this.liveStreamUserInputButtonTitle = liveStreamUserInputButtonTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUserInputButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUserInputButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build the root's layout params
    // from that parent while attaching is done separately below. With attachToParent true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.stream_user_input_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUserInputButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.liveStreamUserInputButton;
      RelativeLayout liveStreamUserInputButton = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamUserInputButton == null) {
        break missingId;
      }

      id = R.id.liveStreamUserInputButtonTitle;
      TextViewPlus liveStreamUserInputButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamUserInputButtonTitle == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; otherwise bind throws
      // ClassCastException even when both children were found.
      return new StreamUserInputButtonBinding((RelativeLayout) rootView, liveStreamUserInputButton,
          liveStreamUserInputButtonTitle);
    }
    // Reached only through a break, so id still holds the ID that failed; getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
