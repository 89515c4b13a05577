/*
 * Binds the videoplaylist_activity layout, which has a FrameLayout root, to thirteen typed fields.
 * They cover two guidelines, a fullscreen controls container, a ConstraintLayout Group, a
 * PlayPauseButton, two progress containers, a seek bar, time-left and title texts, a toolbar, an
 * overlay image and a ViewPager2. Creation always runs through bind, either directly on an
 * existing tree or after one of the inflate overloads. bind resolves the children one at a time in
 * declaration order and returns a binding only when all thirteen were found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.v2.videoplaylist.PlayPauseButton;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class VideoplaylistActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guidelines are views in the hierarchy, so they are found and required like any other child.
   */
  @NonNull
  public final Guideline above;

  @NonNull
  public final Guideline below;

  @NonNull
  public final ConstraintLayout fullscreenVideoControls;

  /**
   * Group is also a View and is looked up by ID like the rest; bind only checks that it exists.
   */
  @NonNull
  public final Group playlistControls;

  @NonNull
  public final PlayPauseButton playlistPlayPauseButton;

  @NonNull
  public final LinearLayout playlistProgressContainer;

  @NonNull
  public final LinearLayout playlistProgressContainer2;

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
   * The lookup ID for this field is view_pager, so an error about it reports that resource name.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes views that are already resolved. Only bind calls it, after every lookup has succeeded,
   * so no argument is null.
   */
  private VideoplaylistActivityBinding(@NonNull FrameLayout rootView, @NonNull Guideline above,
      @NonNull Guideline below, @NonNull ConstraintLayout fullscreenVideoControls,
      @NonNull Group playlistControls, @NonNull PlayPauseButton playlistPlayPauseButton,
      @NonNull LinearLayout playlistProgressContainer,
      @NonNull LinearLayout playlistProgressContainer2, @NonNull SeekBar playlistProgressSeekBar,
      @NonNull TextViewPlus playlistTimeLeft, @NonNull TextViewPlus playlistTitle,
      @NonNull Toolbar playlistToolbar, @NonNull ImageView videoControlsOverlay,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.above = above;
    this.below = below;
    this.fullscreenVideoControls = fullscreenVideoControls;
    this.playlistControls = playlistControls;
    this.playlistPlayPauseButton = playlistPlayPauseButton;
    this.playlistProgressContainer = playlistProgressContainer;
    this.playlistProgressContainer2 = playlistProgressContainer2;
    this.playlistProgressSeekBar = playlistProgressSeekBar;
    this.playlistTimeLeft = playlistTimeLeft;
    this.playlistTitle = playlistTitle;
    this.playlistToolbar = playlistToolbar;
    this.videoControlsOverlay = videoControlsOverlay;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoplaylistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout parameters and stays
    // unattached. The two-step inflate then returns bind's result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoplaylistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly;
    // the inflater itself is never asked to attach.
    View root = inflater.inflate(R.layout.videoplaylist_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoplaylistActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Thirteen lookups run in sequence, and each sets id before its search, so a break always
    // leaves id on the failed view. For instance, if above, below and fullscreenVideoControls
    // resolve but the Group is missing, id is R.id.playlistControls and the nine later views are
    // never searched.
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

      id = R.id.playlistProgressContainer;
      LinearLayout playlistProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressContainer == null) {
        break missingId;
      }

      id = R.id.playlistProgressContainer2;
      LinearLayout playlistProgressContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressContainer2 == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast is the only type check on the root. Another root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new VideoplaylistActivityBinding((FrameLayout) rootView, above, below,
          fullscreenVideoControls, playlistControls, playlistPlayPauseButton,
          playlistProgressContainer, playlistProgressContainer2, playlistProgressSeekBar,
          playlistTimeLeft, playlistTitle, playlistToolbar, videoControlsOverlay, viewPager);
    }
    // Turns the numeric ID into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
