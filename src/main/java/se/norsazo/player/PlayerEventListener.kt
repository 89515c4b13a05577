/*
 * Turns Media3 player callbacks into updates of the manager's shared PlayerState flow. Callbacks
 * that need the player itself are wrapped in small function objects and run through
 * playerHolder.useBlocking. These are item transitions, playback state and track changes, and
 * live-window recovery. The rest update playerStateLocal directly. Every update leaves an Initial
 * state untouched and copies an Active one. Errors are sorted by the exception's cause, and geo,
 * network and general failures pause playback and store a typed PlayerError.
 */
package se.norsazo.player

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Player.Listener
import androidx.media3.common.Player.STATE_ENDED
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.hls.SampleQueueMappingException
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException

import kotlinx.coroutines.flow.update

import se.norsazo.player.common.model.state.Playback
import se.norsazo.player.common.model.state.PlayerError
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.VideoDimension
import se.norsazo.player.common.model.state.activeTextTrack
import se.norsazo.player.common.model.tracks.Track

@OptIn(UnstableApi::class)
class PlayerEventListener(
    private val manager: PlayerManager
) : Listener {
    /**
     * All four conditions must hold: a known duration, a position at or past the manager's media
     * duration, no next item, and the ENDED state. For example, an ENDED player whose duration is
     * C.TIME_UNSET still reports false.
     */
    internal fun hasEnded(player: Player): Boolean =
        player.duration != C.TIME_UNSET &&
                player.currentPosition >= manager.getCurrentMediaDuration(player) &&
                !player.hasNextMediaItem() &&
                player.playbackState == STATE_ENDED

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // The state returned by MediaItemTransitionUpdate is not used here.
        manager.playerHolder.useBlocking(MediaItemTransitionUpdate(manager, reason))
    }

    override fun onPlayerError(error: PlaybackException) {
        // A behind-live-window error restarts playback at the default position and is not
        // classified below.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            manager.playerHolder.useBlocking(RecoverPlayback)
            return
        }

        // While casting, every other error is ignored and the local state stays as it is.
        if (manager.playerHolder.isCasting()) {
            return
        }

        val cause = error.cause
        // Branches are tested in order, so the cause type wins over the error code: a connection
        // failure whose cause is a ParserException goes to handleParserException.
        when {
            cause is ParserException -> {
                manager.handleParserException(error)
            }
            cause is MediaCodecVideoDecoderException -> {
                manager.handleCodecError(cause, error)
            }
            cause is HttpDataSource.InvalidResponseCodeException -> {
                // Only HTTP 403 counts as geo blocking; other response codes leave the when with
                // no state change and no general error.
                if (cause.responseCode == 403) {
                    manager.playerStateLocal.update { state ->
                        when (state) {
                            PlayerState.Initial -> state
                            is PlayerState.Active -> {
                                val newError = PlayerError.GeoBlockError(
                                    code = error.errorCode,
                                    message = error.message,
                                    cause = error.cause,
                                )
                                state.copy(
                                    playback = Playback.Paused,
                                    error = newError,
                                )
                            }
                        }
                    }
                }
            }
            cause is SampleQueueMappingException -> {
                // Only a mapping failure that mentions VTT switches subtitles off; other mapping
                // failures change nothing.
                if (cause.message?.contains("text/vtt") == true) {
                    manager.playerStateLocal.update { state ->
                        when (state) {
                            PlayerState.Initial -> state
                            is PlayerState.Active -> state.activeTextTrack(Track.SubtitleTrack.subtitleOff.id)
                        }
                    }
                }
            }
            // The code, message and cause of the PlaybackException are copied into the
            // NetworkError.
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                manager.playerStateLocal.update { state ->
                    when (state) {
                        PlayerState.Initial -> state
                        is PlayerState.Active -> {
                            val newError = PlayerError.NetworkError(
                                code = error.errorCode,
                                message = error.message,
                                cause = error.cause,
                            )
                            state.copy(
                                playback = Playback.Paused,
                                error = newError,
                            )
                        }
                    }
                }
            }
            else -> generalError(error)
        }
    }

    /**
     * Fallback for any unclassified error: it pauses playback, stores a GeneralError and asks
     * formatFilterService for safe codecs only.
     */
    private fun generalError(error: PlaybackException) {
        manager.playerStateLocal.update { playerState ->
            when (playerState) {
                PlayerState.Initial -> playerState
                is PlayerState.Active -> {
                    // This call sits inside the update lambda, which can run more than once if the
                    // state changes at the same time. It does not run at all when the state is
                    // Initial.
                    manager.formatFilterService.onlySafeCodecs(true)
                    val newError = PlayerError.GeneralError(
                        code = error.errorCode,
                        message = error.message,
                        cause = error.cause,
                    )
                    playerState.copy(
                        playback = Playback.Paused,
                        error = newError,
                    )
                }
            }
        }
    }

    /**
     * A rendered frame clears any stored error.
     */
    override fun onRenderedFirstFrame() {
        manager.playerStateLocal.update { playerState ->
            when (playerState) {
                PlayerState.Initial -> playerState
                is PlayerState.Active -> {
                    playerState.copy(
                        error = null,
                    )
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        manager.playerStateLocal.update { playerState ->
            when (playerState) {
                PlayerState.Initial -> playerState
                is PlayerState.Active -> {
                    // Stores the size, the pixel aspect ratio and the rotation that the renderer
                    // has not applied.
                    playerState.copy(
                        videoDimension = VideoDimension(
                            videoSize.width,
                            videoSize.height,
                            videoSize.pixelWidthHeightRatio,
                            videoSize.unappliedRotationDegrees,
                        )
                    )
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // Passes itself so that PlaybackStateUpdate can call hasEnded.
        manager.playerHolder.useBlocking(PlaybackStateUpdate(manager, state, this))
    }

    override fun onTracksChanged(tracks: Tracks) {
        // The manager rebuilds the track state from these Tracks and the held player.
        manager.playerHolder.useBlocking(TracksUpdate(manager, tracks))
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // Only pauses caused by audio becoming noisy, such as unplugged headphones, or by losing
        // audio focus are mirrored into the state. Other reasons leave playback unchanged.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY ||
            reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
            manager.playerStateLocal.update { playerState ->
                when (playerState) {
                    PlayerState.Initial -> playerState
                    is PlayerState.Active -> {
                        playerState.copy(playback = Playback.Paused)
                    }
                }
            }
        }
    }
}
