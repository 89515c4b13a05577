/*
 * Binds the tag layout: a LinearLayout root with TextViewPlus children tagArrow and tagName. The
 * inflate overloads build the view tree and pass it to bind. bind casts the root, then finds both
 * children by id, and returns a binding or throws for the first missing one.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class TagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final TextViewPlus tagArrow;

  @NonNull
  public final TextViewPlus tagName;

  private TagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tag,
      @NonNull TextViewPlus tagArrow, @NonNull TextViewPlus tagName) {
    this.rootView = rootView;
    this.tag = tag;
    this.tagArrow = tagArrow;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagBinding bind(@NonNull View rootView) {
    // tag is the root cast to LinearLayout, so tag and getRoot return the same view. The cast runs
    // before any lookup, so a wrong root type throws ClassCastException before a missing child
    // would be reported.
    LinearLayout tag = (LinearLayout) rootView;

    int id;
    // After a break, id holds the child that was not found. If tagArrow is missing, tagName is
    // never searched.
    missingId: {
      id = R.id.tagArrow;
      TextViewPlus tagArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagArrow == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextViewPlus tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // The root is cast a second time here, and both casts refer to the same object held in tag.
      return new TagBinding((LinearLayout) rootView, tag, tagArrow, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
