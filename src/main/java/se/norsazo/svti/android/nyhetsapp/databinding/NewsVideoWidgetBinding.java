/*
 * Gives typed access to the news_video_widget layout: a FrameLayout root holding one ImageView.
 * Both inflate overloads end in bind. bind finds the image by ID and wraps it with the root. If
 * the image is absent, bind throws a NullPointerException naming R.id.videoBroadcast.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class NewsVideoWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoBroadcast;

  private NewsVideoWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView videoBroadcast) {
    this.rootView = rootView;
    this.videoBroadcast = videoBroadcast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsVideoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsVideoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A given parent only supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.news_video_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsVideoWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoBroadcast;
      // If a view with this ID exists but is not an ImageView, the assignment fails with
      // ClassCastException rather than reaching the missing-view message.
      ImageView videoBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (videoBroadcast == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new NewsVideoWidgetBinding((FrameLayout) rootView, videoBroadcast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
