/*
 * Binds the compound_play_with_duration layout, a ConstraintLayout with a play ImageView and a
 * TextViewPlus for the video's total time, to typed references. inflate builds the tree,
 * optionally adds it to a parent, and hands it to bind. bind finds play_button and then
 * video_total_time, and throws naming the first one missing.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class CompoundPlayWithDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextViewPlus videoTotalTime;

  private CompoundPlayWithDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playButton, @NonNull TextViewPlus videoTotalTime) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.videoTotalTime = videoTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundPlayWithDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundPlayWithDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params. Attaching is done by addView
    // below when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.compound_play_with_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundPlayWithDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids use underscores while the fields use camel case, so renaming a view must
      // change both the layout and this id reference.
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.video_total_time;
      TextViewPlus videoTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTotalTime == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new CompoundPlayWithDurationBinding((ConstraintLayout) rootView, playButton,
          videoTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
