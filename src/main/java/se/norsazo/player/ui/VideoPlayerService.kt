/*
 * Exposes the MediaPlayer interface as one injected instance that forwards every call and property
 * to the MediaPlayer held in playerManager. Each method passes its arguments through unchanged and
 * returns whatever the delegate returns, so any rules on call order and all state live in the
 * delegate. The flows are read through getters on each access, so collectors see the delegate's
 * current flow objects.
 */
package se.norsazo.player.ui

import android.app.PendingIntent
import android.content.Context
import androidx.media3.common.Player
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.PreviousOutcome
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.AudioPreference
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.state.TextPreference
import se.norsazo.player.common.model.state.VideoDimension
import se.norsazo.player.common.model.state.VideoPreference
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track

/**
 * Singleton scope means every injection point gets the same wrapper, so all calls reach the same
 * playerManager.
 */
@Singleton
class VideoPlayerService @Inject constructor(
        private val playerManager: MediaPlayer
) : MediaPlayer {
    /**
     * Suspends for as long as the delegate's attach does. A null notificationTapIntent is passed
     * on as null.
     */
    override suspend fun attach(context: Context, notificationTapIntent: PendingIntent?) {
        playerManager.attach(context, notificationTapIntent)
    }

    override fun clearVideoView() {
        playerManager.clearVideoView()
    }

    /**
     * A getter, not a stored copy: each read asks playerManager again, so nothing is cached in
     * this class.
     */
    override val eventState: SharedFlow<Event>
        get() = playerManager.eventState

    override val playerState: StateFlow<PlayerState>
        get() = playerManager.playerState

    override val progressState: StateFlow<ProgressState>
        get() = playerManager.progressState

    override val settingsState: StateFlow<SettingsState>
        get() = playerManager.settingsState

    override fun pause() {
        playerManager.pause()
    }

    /**
     * A null startPositionMs or playbackInitiatedTimestamp is forwarded as null, and any
     * defaulting is left to the delegate.
     */
    override fun play(index: Int, queue: List<MediaTrack>, startPositionMs: Long?, playbackInitiatedTimestamp: Long?) {
        playerManager.play(index, queue, startPositionMs, playbackInitiatedTimestamp)
    }

    override fun playNext() {
        playerManager.playNext()
    }

    override fun playPrevious() {
        playerManager.playPrevious()
    }

    /**
     * Returns the delegate's PreviousOutcome as is, so callers see the delegate's own result.
     */
    override fun playPreviousOrRestart(): PreviousOutcome {
        return playerManager.playPreviousOrRestart()
    }

    override fun preferredAudioLanguage(track: Track) {
        playerManager.preferredAudioLanguage(track)
    }

    override fun preferredTextLanguage(track: Track) {
        playerManager.preferredTextLanguage(track)
    }

    override fun preferredVideoTrack(track: Track) {
        playerManager.preferredVideoTrack(track)
    }

    override fun reset() {
        playerManager.reset()
    }

    override fun resume() {
        playerManager.resume()
    }

    override fun seekBack() {
        playerManager.seekBack()
    }

    override fun seekForward() {
        playerManager.seekForward()
    }

    override fun seekTo(targetMillis: Long) {
        playerManager.seekTo(targetMillis)
    }

    /**
     * Each nullable argument is forwarded as given, and this class applies no default or merge of
     * its own.
     */
    override fun setAnalyticsSettings(helixAnalyticsToken: String?, enableHelixReporting: Boolean?, enableNielsenReporting: Boolean?) {
        playerManager.setAnalyticsSettings(helixAnalyticsToken, enableHelixReporting, enableNielsenReporting)
    }

    override fun setPlayerSettings(autoPlay: Boolean?, playbackSpeed: Float?, forceLowestBitrate: Boolean?, volume: Float?, mute: Boolean?, videoDimension: VideoDimension?, seekForwardIncrement: Long?, seekBackwardIncrement: Long?) {
        playerManager.setPlayerSettings(autoPlay, playbackSpeed, forceLowestBitrate, volume, mute, videoDimension, seekForwardIncrement, seekBackwardIncrement)
    }

    override fun setPreference(audioPreference: AudioPreference?, videoPreference: VideoPreference?, textPreference: TextPreference?) {
        playerManager.setPreference(audioPreference, videoPreference, textPreference)
    }

    /**
     * This class never calls playerGetter itself; it only hands the callback on.
     */
    override fun setVideoView(playerGetter: (Player) -> Unit) {
        playerManager.setVideoView(playerGetter)
    }

    override fun stop() {
        playerManager.stop()
    }

    /**
     * Forwards without reading playerState, so which way the toggle goes is decided by the
     * delegate.
     */
    override fun togglePlayback() {
        playerManager.togglePlayback()
    }
}
