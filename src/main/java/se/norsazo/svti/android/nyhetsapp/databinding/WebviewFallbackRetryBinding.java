/*
 * Binds the webview_fallback_retry layout to typed fields: a RelativeLayout root, an inner
 * RelativeLayout, title and body texts and a retry icon. The root is also exposed as
 * webviewFallbackRetryContainer, so the same object is reachable under two names. inflate builds
 * the tree and passes it to bind, which resolves the children in order. bind throws a
 * NullPointerException naming the first one missing.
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

public final class WebviewFallbackRetryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout innerContainer;

  @NonNull
  public final TextViewPlus webViewFallbackText;

  @NonNull
  public final TextViewPlus webViewFallbackTitle;

  /**
   * Holds the same view as rootView; bind takes it from the root by cast instead of searching.
   */
  @NonNull
  public final RelativeLayout webviewFallbackRetryContainer;

  @NonNull
  public final ImageView webviewFallbackRetryIcon;

  private WebviewFallbackRetryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout innerContainer, @NonNull TextViewPlus webViewFallbackText,
      @NonNull TextViewPlus webViewFallbackTitle,
      @NonNull RelativeLayout webviewFallbackRetryContainer,
      @NonNull ImageView webviewFallbackRetryIcon) {
    this.rootView = rootView;
    this.innerContainer = innerContainer;
    this.webViewFallbackText = webViewFallbackText;
    this.webViewFallbackTitle = webViewFallbackTitle;
    this.webviewFallbackRetryContainer = webviewFallbackRetryContainer;
    this.webviewFallbackRetryIcon = webviewFallbackRetryIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFallbackRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFallbackRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The view is added to it below when attachToParent
    // is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.webview_fallback_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFallbackRetryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.innerContainer;
      RelativeLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.webViewFallbackText;
      TextViewPlus webViewFallbackText = ViewBindings.findChildViewById(rootView, id);
      if (webViewFallbackText == null) {
        break missingId;
      }

      id = R.id.webViewFallbackTitle;
      TextViewPlus webViewFallbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (webViewFallbackTitle == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so id is not changed here. A
      // root that is not a RelativeLayout throws ClassCastException at this cast.
      RelativeLayout webviewFallbackRetryContainer = (RelativeLayout) rootView;

      id = R.id.webviewFallbackRetryIcon;
      ImageView webviewFallbackRetryIcon = ViewBindings.findChildViewById(rootView, id);
      if (webviewFallbackRetryIcon == null) {
        break missingId;
      }

      // Reached only after innerContainer, both text views and the icon were all found, so every
      // field of the new binding is non-null.
      return new WebviewFallbackRetryBinding((RelativeLayout) rootView, innerContainer,
          webViewFallbackText, webViewFallbackTitle, webviewFallbackRetryContainer,
          webviewFallbackRetryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
