/*
 * Binds the dialog_title layout, a RelativeLayout holding one TextViewPlus title, to typed
 * references. inflate builds the tree, and bind finds titleTextView, throwing with its resource
 * name if it is absent.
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

public final class DialogTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus titleTextView;

  private DialogTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent set layout params without attaching. The next lines add the
    // root only when attachToParent is true, and they need a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextViewPlus titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after the title lookup succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new DialogTitleBinding((RelativeLayout) rootView, titleTextView);
    }
    // id still holds R.id.titleTextView here, the only id this method ever looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
