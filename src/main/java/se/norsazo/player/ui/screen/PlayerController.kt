/*
 * Compose screens for a MediaPlayer. PlayerController reads three state flows (the player's state,
 * and the view model's controller and dialog state) and recomposes from their latest values,
 * sending taps to the player or the view model. Its progress slot defaults to ProgressView, which
 * seeks only when a scrub ends. TimeDetail, BackButton and LandscapePortraitToggleButton are
 * standalone pieces that PlayerController does not call itself; the orientation toggle finds its
 * Activity through findActivity.
 */
package se.norsazo.player.ui.screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.model.state.Playback
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.ui.R
import se.norsazo.player.ui.utils.timeString
import se.norsazo.player.ui.viewmodel.VideoControllerViewModel
import se.norsazo.player.ui.widgets.AccessibilityDialog
import se.norsazo.player.ui.widgets.CastBackground
import se.norsazo.player.ui.widgets.CountDownView
import se.norsazo.player.ui.widgets.PlayerIcon
import se.norsazo.player.ui.widgets.ProgressBar
import se.norsazo.player.ui.widgets.ToComposable

/**
 * The controls over a player's video: a tap shows or hides them (the view model hides them again
 * after its timeout). While shown: topBar, seek back / play-pause / seek forward, the sound and
 * subtitles choice when the media has alternatives, then progress and bottomBar. A not yet
 * started live event shows its countdown, casting the media's artwork, and an error its message.
 */
@Composable
fun PlayerController(
    player: MediaPlayer,
    viewModel: VideoControllerViewModel,
    modifier: Modifier = Modifier,
    progress: @Composable BoxScope.() -> Unit = { ProgressView(player = player) },
    onNext: () -> Unit = { player.playNext() },
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
) {
    // collectAsState subscribes while this composable is in the composition, and each new value of
    // any of the three flows recomposes the parts that read it.
    val playerState by player.playerState.collectAsState()
    val controllerState by viewModel.state.collectAsState()
    val dialogVisibility by viewModel.dialogVisibilityState.collectAsState()

    // indication = null removes the ripple from the whole-screen tap; the interaction source is
    // remembered so it survives recompositions.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Taps taken by the inner IconButtons do not reach this handler, so only taps
                // elsewhere toggle the controls.
                viewModel.toggleController()
            },
    ) {
        // Box stacks children in order, so the cast background, countdown and error are drawn
        // under the controls that follow.
        if (playerState.isCasting) CastBackground(player)
        // as? gives null for any state other than PlayerState.Active, so playback is null and the
        // countdown is skipped.
        val playback = (playerState as? PlayerState.Active)?.playback
        if (playback is Playback.NotStarted) CountDownView(player, playback.startTime)
        // With no error the safe call composes nothing; retry resumes the player.
        playerState.error?.ToComposable(retryCallback = { player.resume() })

        // Only the controls fade; the background, countdown and error above stay composed while
        // they are hidden.
        AnimatedVisibility(visible = controllerState.controllerVisibility, enter = fadeIn(), exit = fadeOut()) {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth()) { topBar() }
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = { player.seekBack(); viewModel.showController() }) {
                        PlayerIcon(R.drawable.ic_seek_backward_15, modifier = Modifier.size(44.dp))
                    }
                    // The icon follows isPlaying at the last recomposition: pause while playing,
                    // play otherwise.
                    IconButton(onClick = { player.togglePlayback(); viewModel.showController() }) {
                        PlayerIcon(
                            if (playerState.isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                            modifier = Modifier.size(56.dp),
                        )
                    }
                    IconButton(onClick = { player.seekForward(); viewModel.showController() }) {
                        PlayerIcon(R.drawable.ic_seek_forward_15, modifier = Modifier.size(44.dp))
                    }
                    if (playerState.hasNext()) {
                        // onNext runs alone here, without viewModel.showController(), unlike the
                        // three buttons before it.
                        IconButton(onClick = onNext) {
                            PlayerIcon(R.drawable.ic_play_filled, modifier = Modifier.size(32.dp))
                        }
                    }
                }
                // Shown only when hasTracks() is true, at the top end and 48dp down.
                if (playerState.hasTracks()) {
                    IconButton(
                        modifier = Modifier.align(Alignment.TopEnd).padding(top = 48.dp),
                        onClick = { viewModel.showAccessibilityDialog(true) },
                    ) {
                        // The string resource is the icon's content description, which screen
                        // readers announce.
                        PlayerIcon(
                            R.drawable.ic_video_versions,
                            stringResource(R.string.sound_and_subtitles),
                            Modifier.size(44.dp),
                        )
                    }
                }
                Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                    // progress is a BoxScope extension, so it must be called inside a Box that
                    // supplies that scope.
                    Box(modifier = Modifier.fillMaxWidth()) { progress() }
                    bottomBar()
                }
            }
        }

        // The dialog sits outside AnimatedVisibility, so it stays up when the controls fade out;
        // only onClose hides it from here.
        if (dialogVisibility.isAccessibilityDialogVisible) {
            // Each choice is forwarded as a preference to the player, not through the view model.
            AccessibilityDialog(
                player = player,
                onClose = { viewModel.showAccessibilityDialog(false) },
                onSubtitleSelect = { player.preferredTextLanguage(it) },
                onAudioSelect = { player.preferredAudioLanguage(it) },
                onVideoSelect = { player.preferredVideoTrack(it) },
            )
        }
    }
}

/**
 * The progress bar of a player; dragging the scrubber seeks to where it is let go.
 */
@Composable
fun ProgressView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    player: MediaPlayer,
) {
    // Only onScrubStop is wired, so the player seeks to the released position; no seek is made
    // here during a drag.
    ProgressBar(
        player = player,
        modifier = modifier,
        playedColor = color,
        onScrubStop = { positionMillis -> player.seekTo(positionMillis) },
    )
}

/**
 * Elapsed and total time, e.g. "1:05 / 3:20"; nothing without media.
 */
@Composable
fun TimeDetail(progressState: ProgressState) {
    // The smart cast gives access to progressMillis and durationMillis; any other progress state
    // renders nothing.
    if (progressState is ProgressState.WithMedia) {
        Text(
            text = "${timeString(progressState.progressMillis)} / ${timeString(progressState.durationMillis)}",
            color = Color.White,
        )
    }
}

/**
 * A themed back arrow; the go_back string is its content description and the click is handed
 * straight to the caller.
 */
@Composable
fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painterResource(R.drawable.ic_arrow_back),
            stringResource(R.string.go_back),
            tint = MaterialTheme.colors.onBackground,
        )
    }
}

/**
 * Turns the hosting activity between landscape and portrait.
 */
@Composable
fun LandscapePortraitToggleButton(modifier: Modifier = Modifier) {
    // When no Activity is found in the Context's wrapper chain, activity is null and the click
    // does nothing.
    val activity = LocalContext.current.findActivity()
    // Any orientation other than landscape, including undefined, counts as portrait here, so the
    // click asks for landscape.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    IconButton(
        modifier = modifier,
        onClick = {
            activity?.requestedOrientation = if (isLandscape) {
                // A fixed requested orientation keeps the activity in it; nothing here returns it
                // to following the sensor.
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        },
    ) {
        PlayerIcon(R.drawable.ic_landscape)
    }
}

/**
 * Activity is itself a ContextWrapper, so its case must come first. Wrappers are unwrapped through
 * baseContext until an Activity is reached, or a non-wrapper Context, which gives null.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
