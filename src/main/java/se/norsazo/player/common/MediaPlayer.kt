package se.norsazo.player.common

import android.app.PendingIntent
import android.content.Context
import androidx.media3.common.Player
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.AudioPreference
import se.norsazo.player.common.model.state.MediaPlayerSettings
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.state.SubtitleOption
import se.norsazo.player.common.model.state.SubtitleSettings
import se.norsazo.player.common.model.state.TextPreference
import se.norsazo.player.common.model.state.VideoDimension
import se.norsazo.player.common.model.state.VideoPreference
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track

/**
 * A player of a queue of media tracks. Its state comes as flows; the calls change it.
 */
interface MediaPlayer {
    val playerState: StateFlow<PlayerState>
    val progressState: StateFlow<ProgressState>
    val settingsState: StateFlow<SettingsState>
    val eventState: SharedFlow<Event>

    /**
     * Builds the player for the activity and runs it until the calling coroutine is cancelled.
     */
    suspend fun attach(activity: Context, notificationTapIntent: PendingIntent? = null)

    fun play(
        index: Int,
        mediaTracks: List<MediaTrack>,
        startPositionMs: Long? = null,
        playbackInitiatedTimestamp: Long? = null,
    )

    fun playNext()
    fun playPrevious()
    fun playPreviousOrRestart(): PreviousOutcome
    fun pause()
    fun resume()
    fun stop()
    fun reset()
    fun togglePlayback()
    fun seekTo(targetMillis: Long)
    fun seekBack()
    fun seekForward()
    fun clearVideoView()
    fun setVideoView(playerGetter: (Player) -> Unit)
    fun preferredTextLanguage(track: Track)
    fun preferredAudioLanguage(track: Track)
    fun preferredVideoTrack(track: Track)

    fun setPreference(
        audioPreference: AudioPreference? = null,
        videoPreference: VideoPreference? = null,
        textPreference: TextPreference? = null,
    )

    fun setPlayerSettings(
        autoPlay: Boolean? = null,
        playbackSpeed: Float? = null,
        forceLowestBitrate: Boolean? = null,
        volume: Float? = null,
        mute: Boolean? = null,
        videoDimension: VideoDimension? = null,
        seekForwardIncrement: Long? = null,
        seekBackwardIncrement: Long? = null,
    )

    fun setAnalyticsSettings(
        helixAnalyticsToken: String? = null,
        enableHelixReporting: Boolean? = null,
        enableNielsenReporting: Boolean? = null,
    )

    /**
     * The subtitle tracks of the current media that can be switched on, each with its index in
     * the player state's text tracks. The "off" entry is not one of them.
     */
    val settings: MediaPlayerSettings
        get() = MediaPlayerSettings(
            subtitle = SubtitleSettings(
                availableTracks = playerState.value.tracks?.textTracks.orEmpty()
                    .mapIndexedNotNull { index, track ->
                        SubtitleOption(index, track).takeIf { track.id != Track.SubtitleTrack.subtitleOff.id }
                    },
            ),
        )

    /**
     * Selects the text track at trackIndex of the player state's text tracks, and makes it the
     * preferred subtitle.
     */
    fun enableSubtitle(trackIndex: Int) {
        playerState.value.tracks?.textTracks?.getOrNull(trackIndex)?.let { preferredTextLanguage(it) }
    }

    fun disableSubtitle() {
        preferredTextLanguage(Track.SubtitleTrack.subtitleOff)
    }
}
