/*
 * Binds the compound_play_pause_spinner layout, which is inflated straight into a caller-supplied
 * parent rather than as a standalone tree. inflate adds the layout's views to parent and then
 * binds parent itself as the root. bind finds the buffering ProgressBar, the play/pause ImageView
 * and their ConstraintLayout container among the root's descendants, and throws on the first one
 * missing. The root is typed as View because it is whatever parent the caller passed in.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class CompoundPlayPauseSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar playPauseBuffering;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ConstraintLayout playPauseButtonContainer;

  private CompoundPlayPauseSpinnerBinding(@NonNull View rootView,
      @NonNull ProgressBar playPauseBuffering, @NonNull ImageView playPauseButton,
      @NonNull ConstraintLayout playPauseButtonContainer) {
    this.rootView = rootView;
    this.playPauseBuffering = playPauseBuffering;
    this.playPauseButton = playPauseButton;
    this.playPauseButtonContainer = playPauseButtonContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists because the views are always added to parent.
   */
  @NonNull
  public static CompoundPlayPauseSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails here with the name "parent" instead of inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so binding parent
    // afterwards finds the new children under it.
    inflater.inflate(R.layout.compound_play_pause_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundPlayPauseSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playPauseBuffering;
      ProgressBar playPauseBuffering = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBuffering == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playPauseButtonContainer;
      ConstraintLayout playPauseButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButtonContainer == null) {
        break missingId;
      }

      // rootView is passed uncast, since any View that contains the three ids is accepted.
      return new CompoundPlayPauseSpinnerBinding(rootView, playPauseBuffering, playPauseButton,
          playPauseButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
