/*
 * Binds the tooltip layout to typed fields: a LinearLayout root with a title, body text and two
 * buttons. The inflate overloads create the view tree and then call bind. bind looks up all four
 * children in field order and returns a binding holding them, or throws naming the first one
 * absent. bind can also be used alone on a tree inflated elsewhere.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button balloonFilledButton;

  @NonNull
  public final Button balloonOutlinedButton;

  @NonNull
  public final TextViewPlus balloonText;

  @NonNull
  public final TextViewPlus balloonTitle;

  private TooltipBinding(@NonNull LinearLayout rootView, @NonNull Button balloonFilledButton,
      @NonNull Button balloonOutlinedButton, @NonNull TextViewPlus balloonText,
      @NonNull TextViewPlus balloonTitle) {
    this.rootView = rootView;
    this.balloonFilledButton = balloonFilledButton;
    this.balloonOutlinedButton = balloonOutlinedButton;
    this.balloonText = balloonText;
    this.balloonTitle = balloonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path with id
    // still set to the missing view. For example, if both buttons are found but balloonText is
    // not, the message ends with the resource name of balloonText, in the form
    // package:id/balloonText.
    missingId: {
      id = R.id.balloonFilledButton;
      Button balloonFilledButton = ViewBindings.findChildViewById(rootView, id);
      if (balloonFilledButton == null) {
        break missingId;
      }

      id = R.id.balloonOutlinedButton;
      Button balloonOutlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (balloonOutlinedButton == null) {
        break missingId;
      }

      id = R.id.balloonText;
      TextViewPlus balloonText = ViewBindings.findChildViewById(rootView, id);
      if (balloonText == null) {
        break missingId;
      }

      id = R.id.balloonTitle;
      TextViewPlus balloonTitle = ViewBindings.findChildViewById(rootView, id);
      if (balloonTitle == null) {
        break missingId;
      }

      return new TooltipBinding((LinearLayout) rootView, balloonFilledButton, balloonOutlinedButton,
          balloonText, balloonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
