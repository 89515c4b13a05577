/*
 * Wraps the playlist_progress_layout, which consists of a single ProgressBar root, so the binding
 * exposes nothing beyond getRoot. bind checks the root for null and casts it; nothing else is
 * looked up.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;

public final class PlaylistProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private PlaylistProgressLayoutBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ProgressBar itself is returned for bind to cast, even when a
    // parent is given and attaching is asked for.
    View root = inflater.inflate(R.layout.playlist_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistProgressLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaylistProgressLayoutBinding((ProgressBar) rootView);
  }
}
