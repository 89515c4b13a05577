/*
 * Holds typed references to the views of the video playlist layout, whose root is a FrameLayout.
 * The layout contains two Guidelines, a ConstraintLayout of fullscreen controls, a Group, a
 * play-pause button, a player shutter, a PlayerView, a progress container and SeekBar, two
 * TextViewPlus labels, a Toolbar, an overlay ImageView and an error container. inflate builds the
 * tree and hands it to bind, which looks up all fourteen children in a fixed order. The binding is
 * built only if every child is present. The error container is not kept as a view but wrapped in
 * its own VideoErrorBinding, so its inner views are reached through that object.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.player.exoplayer.PlayerView;
import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.videoplaylist.PlayPauseButton;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ActivityVideoPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guideline and Group are ConstraintLayout helper views, but they carry IDs and are looked up
   * like any other child. A layout without them fails bind just as a missing widget would.
   */
  @NonNull
  public final Guideline above;

  @NonNull
  public final Guideline below;

  @NonNull
  public final ConstraintLayout fullscreenVideoControls;

  @NonNull
  public final Group playlistControls;

  @NonNull
  public final PlayPauseButton playlistPlayPauseButton;

  @NonNull
  public final FrameLayout playlistPlayerShutter;

  @NonNull
  public final PlayerView playlistPlayerView;

  @NonNull
  public final LinearLayout playlistProgressContainer;

  @NonNull
  public final SeekBar playlistProgressSeekBar;

  @NonNull
  public final TextViewPlus playlistTimeLeft;

  @NonNull
  public final TextViewPlus playlistTitle;

  @NonNull
  public final Toolbar playlistToolbar;

  @NonNull
  public final ImageView videoControlsOverlay;

  /**
   * This holds a binding object, not a view. The raw View found under videoErrorContainer is
   * passed to VideoErrorBinding.bind, and only the result is kept.
   */
  @NonNull
  public final VideoErrorBinding videoErrorContainer;

  private ActivityVideoPlaylistBinding(@NonNull FrameLayout rootView, @NonNull Guideline above,
      @NonNull Guideline below, @NonNull ConstraintLayout fullscreenVideoControls,
      @NonNull Group playlistControls, @NonNull PlayPauseButton playlistPlayPauseButton,
      @NonNull FrameLayout playlistPlayerShutter, @NonNull PlayerView playlistPlayerView,
      @NonNull LinearLayout playlistProgressContainer, @NonNull SeekBar playlistProgressSeekBar,
      @NonNull TextViewPlus playlistTimeLeft, @NonNull TextViewPlus playlistTitle,
      @NonNull Toolbar playlistToolbar, @NonNull ImageView videoControlsOverlay,
      @NonNull VideoErrorBinding videoErrorContainer) {
    this.rootView = rootView;
    this.above = above;
    this.below = below;
    this.fullscreenVideoControls = fullscreenVideoControls;
    this.playlistControls = playlistControls;
    this.playlistPlayPauseButton = playlistPlayPauseButton;
    this.playlistPlayerShutter = playlistPlayerShutter;
    this.playlistPlayerView = playlistPlayerView;
    this.playlistProgressContainer = playlistProgressContainer;
    this.playlistProgressSeekBar = playlistProgressSeekBar;
    this.playlistTimeLeft = playlistTimeLeft;
    this.playlistTitle = playlistTitle;
    this.playlistToolbar = playlistToolbar;
    this.videoControlsOverlay = videoControlsOverlay;
    this.videoErrorContainer = videoErrorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call, so the parent only shapes layout params. The
    // manual addView for attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlaylistBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // id is set before every lookup, so after a break it still holds the ID that came back null.
    // Only the first missing view in this order is reported. For example, if both above and
    // playlistToolbar are absent, the message names above.
    missingId: {
      id = R.id.above;
      Guideline above = ViewBindings.findChildViewById(rootView, id);
      if (above == null) {
        break missingId;
      }

      id = R.id.below;
      Guideline below = ViewBindings.findChildViewById(rootView, id);
      if (below == null) {
        break missingId;
      }

      id = R.id.fullscreenVideoControls;
      ConstraintLayout fullscreenVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoControls == null) {
        break missingId;
      }

      id = R.id.playlistControls;
      Group playlistControls = ViewBindings.findChildViewById(rootView, id);
      if (playlistControls == null) {
        break missingId;
      }

      id = R.id.playlistPlayPauseButton;
      PlayPauseButton playlistPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.playlistPlayerShutter;
      FrameLayout playlistPlayerShutter = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerShutter == null) {
        break missingId;
      }

      id = R.id.playlistPlayerView;
      PlayerView playlistPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistPlayerView == null) {
        break missingId;
      }

      id = R.id.playlistProgressContainer;
      LinearLayout playlistProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressContainer == null) {
        break missingId;
      }

      id = R.id.playlistProgressSeekBar;
      SeekBar playlistProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.playlistTimeLeft;
      TextViewPlus playlistTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (playlistTimeLeft == null) {
        break missingId;
      }

      id = R.id.playlistTitle;
      TextViewPlus playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.playlistToolbar;
      Toolbar playlistToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistToolbar == null) {
        break missingId;
      }

      id = R.id.videoControlsOverlay;
      ImageView videoControlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoControlsOverlay == null) {
        break missingId;
      }

      id = R.id.videoErrorContainer;
      // This is looked up as a plain View because the typed wrapper is applied on the next step. A
      // null still breaks out with this ID in id.
      View videoErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorContainer == null) {
        break missingId;
      }
      // Runs only after the null check, so this call never gets null from this path. Any exception
      // it throws for its own children is not caught here and leaves bind unchanged.
      VideoErrorBinding binding_videoErrorContainer = VideoErrorBinding.bind(videoErrorContainer);

      // The cast requires the layout root to be a FrameLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityVideoPlaylistBinding((FrameLayout) rootView, above, below,
          fullscreenVideoControls, playlistControls, playlistPlayPauseButton, playlistPlayerShutter,
          playlistPlayerView, playlistProgressContainer, playlistProgressSeekBar, playlistTimeLeft,
          playlistTitle, playlistToolbar, videoControlsOverlay, binding_videoErrorContainer);
    }
    // Reached only by a break out of the labeled block. The numeric ID becomes a resource name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
