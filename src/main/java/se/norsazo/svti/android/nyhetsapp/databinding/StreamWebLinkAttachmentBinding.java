/*
 * Binds the stream_web_link_attachment layout: a root RelativeLayout whose descendants are a
 * container, an icon area (itself a RelativeLayout), an ImageView and a TextViewPlus title.
 * Inflation through either overload ends in bind, so both paths apply the same checks. bind
 * fetches the four children in the order the fields are declared and passes them to the private
 * constructor. That constructor is the only way to build an instance, so every binding holds four
 * non-null views. If any lookup returns null, bind reports that view's resource name in a
 * NullPointerException instead of returning.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class StreamWebLinkAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout weblinkAttachmentContainer;

  @NonNull
  public final RelativeLayout weblinkAttachmentIcon;

  @NonNull
  public final ImageView weblinkAttachmentImage;

  @NonNull
  public final TextViewPlus weblinkAttachmentTitle;

  private StreamWebLinkAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout weblinkAttachmentContainer,
      @NonNull RelativeLayout weblinkAttachmentIcon, @NonNull ImageView weblinkAttachmentImage,
      @NonNull TextViewPlus weblinkAttachmentTitle) {
    this.rootView = rootView;
    this.weblinkAttachmentContainer = weblinkAttachmentContainer;
    this.weblinkAttachmentIcon = weblinkAttachmentIcon;
    this.weblinkAttachmentImage = weblinkAttachmentImage;
    this.weblinkAttachmentTitle = weblinkAttachmentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamWebLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamWebLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating; attaching is done by the addView call
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stream_web_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamWebLinkAttachmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run container, icon, image, title. A layout missing both the icon and the title
    // reports only the icon, because the first break skips the rest.
    missingId: {
      id = R.id.weblinkAttachmentContainer;
      RelativeLayout weblinkAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (weblinkAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.weblinkAttachmentIcon;
      // The icon is looked up as a RelativeLayout, not an ImageView, so the layout must declare
      // weblinkAttachmentIcon with a RelativeLayout type.
      RelativeLayout weblinkAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (weblinkAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.weblinkAttachmentImage;
      ImageView weblinkAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (weblinkAttachmentImage == null) {
        break missingId;
      }

      id = R.id.weblinkAttachmentTitle;
      TextViewPlus weblinkAttachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (weblinkAttachmentTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new StreamWebLinkAttachmentBinding((RelativeLayout) rootView,
          weblinkAttachmentContainer, weblinkAttachmentIcon, weblinkAttachmentImage,
          weblinkAttachmentTitle);
    }
    // Converts the failed numeric ID held in id into a readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
