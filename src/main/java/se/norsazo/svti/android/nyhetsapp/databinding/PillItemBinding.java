/*
 * Wraps the pill_item layout, whose only view is a TextViewPlus root. bind does no ID lookup: it
 * casts the root and stores that one object both as the root and as the button field.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class PillItemBinding implements ViewBinding {
  @NonNull
  private final TextViewPlus rootView;

  @NonNull
  public final TextViewPlus button;

  private PillItemBinding(@NonNull TextViewPlus rootView, @NonNull TextViewPlus button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public TextViewPlus getRoot() {
    return rootView;
  }

  @NonNull
  public static PillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillItemBinding bind(@NonNull View rootView) {
    // No child lookups can fail here, so a null root is the only case reported, with a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    TextViewPlus button = (TextViewPlus) rootView;

    return new PillItemBinding((TextViewPlus) rootView, button);
  }
}
