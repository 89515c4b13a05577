/*
 * Gives typed access to the webview_item layout. inflate builds the view tree and hands it to
 * bind, which looks up the webViewLayout child and fails at once if it is absent. The binding then
 * holds the root and that child.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

/**
 * Binds webview_item: a FrameLayout root holding the RelativeLayout webViewLayout, into which the
 * item adds its WebView.
 */
public final class WebviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout webViewLayout;

  private WebviewItemBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout webViewLayout) {
    this.rootView = rootView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so bind gets the layout's own root rather
    // than the parent it was attached to.
    View root = inflater.inflate(R.layout.webview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewItemBinding bind(@NonNull View rootView) {
    RelativeLayout webViewLayout = ViewBindings.findChildViewById(rootView, R.id.webViewLayout);
    // A missing child throws with its resource name instead of giving a binding with a null field.
    if (webViewLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.webViewLayout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new WebviewItemBinding((FrameLayout) rootView, webViewLayout);
  }
}
