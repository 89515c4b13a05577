/*
 * Gives typed references to the views of the fullscreen video player layout. inflate builds the
 * view tree from the layout resource, optionally adds it to a parent, and passes it to bind. bind
 * looks up each required child by id and throws with the resource name of the first id it cannot
 * find. The error area is wrapped in its own VideoErrorBinding rather than exposed as a plain
 * view. The root FrameLayout is exposed both through getRoot and as fullscreenContainer.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.player.exoplayer.PlayerView;
import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ActivityFullscreenVideoplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, since bind casts the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final PlayerView fullscreenPlayer;

  @NonNull
  public final Guideline fullscreenPlayerControlsGuideline;

  @NonNull
  public final ImageView fullscreenPlayerMuteButton;

  @NonNull
  public final ImageView fullscreenPlayerPlayPauseButton;

  @NonNull
  public final SeekBar fullscreenPlayerProgressSeekBar;

  @NonNull
  public final TextViewPlus fullscreenPlayerTimeLeftText;

  @NonNull
  public final Toolbar fullscreenPlayerToolbar;

  @NonNull
  public final ConstraintLayout fullscreenVideoControls;

  /**
   * A nested binding over the included error view, built by VideoErrorBinding.bind, so its
   * children are reached through this field.
   */
  @NonNull
  public final VideoErrorBinding videoErrorContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityFullscreenVideoplayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullscreenContainer, @NonNull PlayerView fullscreenPlayer,
      @NonNull Guideline fullscreenPlayerControlsGuideline,
      @NonNull ImageView fullscreenPlayerMuteButton,
      @NonNull ImageView fullscreenPlayerPlayPauseButton,
      @NonNull SeekBar fullscreenPlayerProgressSeekBar,
      @NonNull TextViewPlus fullscreenPlayerTimeLeftText,
      @NonNull Toolbar fullscreenPlayerToolbar, @NonNull ConstraintLayout fullscreenVideoControls,
      @NonNull VideoErrorBinding videoErrorContainer) {
    this.rootView = rootView;
    this.fullscreenContainer = fullscreenContainer;
    this.fullscreenPlayer = fullscreenPlayer;
    this.fullscreenPlayerControlsGuideline = fullscreenPlayerControlsGuideline;
    this.fullscreenPlayerMuteButton = fullscreenPlayerMuteButton;
    this.fullscreenPlayerPlayPauseButton = fullscreenPlayerPlayPauseButton;
    this.fullscreenPlayerProgressSeekBar = fullscreenPlayerProgressSeekBar;
    this.fullscreenPlayerTimeLeftText = fullscreenPlayerTimeLeftText;
    this.fullscreenPlayerToolbar = fullscreenPlayerToolbar;
    this.fullscreenVideoControls = fullscreenVideoControls;
    this.videoErrorContainer = videoErrorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenVideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenVideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so the value passed to bind is
    // the inflated root and not the parent. The parent is still passed so the root gets matching
    // layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fullscreen_videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenVideoplayerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that code after the labelled block can name
    // whichever lookup failed.
    int id;
    // Each failed lookup breaks out of this block, and a full success returns from inside it, so
    // reaching the code after the block always means a view was missing.
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before any child lookup.
      FrameLayout fullscreenContainer = (FrameLayout) rootView;

      id = R.id.fullscreenPlayer;
      // Searches rootView's children for the id. A null result means the layout lacks that view,
      // and the lookups run in this fixed order, so only the first missing id is reported.
      PlayerView fullscreenPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayer == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerControlsGuideline;
      Guideline fullscreenPlayerControlsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerControlsGuideline == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerMuteButton;
      ImageView fullscreenPlayerMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerMuteButton == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerPlayPauseButton;
      ImageView fullscreenPlayerPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerProgressSeekBar;
      SeekBar fullscreenPlayerProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerTimeLeftText;
      TextViewPlus fullscreenPlayerTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerTimeLeftText == null) {
        break missingId;
      }

      id = R.id.fullscreenPlayerToolbar;
      Toolbar fullscreenPlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerToolbar == null) {
        break missingId;
      }

      id = R.id.fullscreenVideoControls;
      ConstraintLayout fullscreenVideoControls = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoControls == null) {
        break missingId;
      }

      id = R.id.videoErrorContainer;
      View videoErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorContainer == null) {
        break missingId;
      }
      // The container is bound as its own layout, whose bind may fail with its own missing-view
      // error for the container's children.
      VideoErrorBinding binding_videoErrorContainer = VideoErrorBinding.bind(videoErrorContainer);

      return new ActivityFullscreenVideoplayerBinding((FrameLayout) rootView, fullscreenContainer,
          fullscreenPlayer, fullscreenPlayerControlsGuideline, fullscreenPlayerMuteButton,
          fullscreenPlayerPlayPauseButton, fullscreenPlayerProgressSeekBar,
          fullscreenPlayerTimeLeftText, fullscreenPlayerToolbar, fullscreenVideoControls,
          binding_videoErrorContainer);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
