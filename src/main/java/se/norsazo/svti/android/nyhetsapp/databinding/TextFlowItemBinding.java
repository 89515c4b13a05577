/*
 * Binds the text_flow_item layout, whose root RelativeLayout holds one TextViewPlus paragraph. The
 * root is exposed twice: through getRoot and through the bodyParagraphContainer field. bind is the
 * single place where views are resolved, and both inflate overloads delegate to it.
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

public final class TextFlowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus bodyParagraph;

  @NonNull
  public final RelativeLayout bodyParagraphContainer;

  private TextFlowItemBinding(@NonNull RelativeLayout rootView, @NonNull TextViewPlus bodyParagraph,
      @NonNull RelativeLayout bodyParagraphContainer) {
    this.rootView = rootView;
    this.bodyParagraph = bodyParagraph;
    this.bodyParagraphContainer = bodyParagraphContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and done manually below. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.text_flow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFlowItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.bodyParagraph;
      // bodyParagraph is the only ID that is looked up, so it is the only one that can trigger the
      // throw below.
      TextViewPlus bodyParagraph = ViewBindings.findChildViewById(rootView, id);
      if (bodyParagraph == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child, so it can never be missing. It is
      // always the same object that getRoot returns.
      RelativeLayout bodyParagraphContainer = (RelativeLayout) rootView;

      return new TextFlowItemBinding((RelativeLayout) rootView, bodyParagraph,
          bodyParagraphContainer);
    }
    // Runs only if bodyParagraph was not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
