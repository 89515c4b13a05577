/*
 * Binds the views of a contact footer row layout: two text views, an icon and the row container.
 * Callers either inflate the layout here or pass an already inflated root to bind(), which looks
 * up each child by id. Both paths end in the private constructor, so every field holds a view that
 * was found. A missing child stops binding with an exception naming its id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class FooterContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewPlus contactLabel;

  @NonNull
  public final TextViewPlus contactText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  private FooterContactRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus contactLabel, @NonNull TextViewPlus contactText,
      @NonNull LinearLayout content, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.contactLabel = contactLabel;
    this.contactText = contactText;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done below so that bind() always
    // receives the row root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.footer_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterContactRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this block therefore leaves
    // id naming the first view that was not found, and the lines after the block report it.
    missingId: {
      id = R.id.contactLabel;
      TextViewPlus contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextViewPlus contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      // The root view also serves as the content field, so content and getRoot() return the same
      // LinearLayout; the cast throws ClassCastException if the root is some other type.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new FooterContactRowBinding((LinearLayout) rootView, contactLabel, contactText,
          content, icon);
    }
    // For example, a missing icon leaves id set to R.id.icon, and getResourceName turns it into a
    // "package:id/icon" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
