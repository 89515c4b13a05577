/*
 * Declares the operations of a video player coordinator: playing and resuming videos by id,
 * optionally into a given PlayerView, controlling playback and mute, sizing views, keeping
 * per-video state, and registering event listeners.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import androidx.recyclerview.widget.RecyclerView
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.player.exoplayer.ExoVideoPlayer
import se.norsazo.player.exoplayer.PlayerView
import se.norsazo.player.registry.VideoRegistry

interface IVideoPlayerCoordinator {
    fun play(
        videoId: String,
        position: Long? = null,
        view: PlayerView? = null
    )
    /**
     * The default aspect ratio is read from nowPlaying at each call and falls back to
     * VideoPlayerCoordinator.SIXTEEN_NINE when nothing is playing.
     */
    fun updatePlayerView(aspectRatio: Float = nowPlaying?.aspectRatio ?: VideoPlayerCoordinator.SIXTEEN_NINE, duration: Int = 0)
    fun stopPlayer(canResume: Boolean = false)
    fun resume(videoId: String, view: PlayerView?)
    fun resume(position: Long)
    fun play()
    fun pause()
    fun togglePlay()
    fun toggleMute(): Boolean
    /**
     * sideMargin may be omitted, in which case null is passed.
     */
    fun getViewHeightFor(childAspectRatio: Float, sideMargin: Int? = null): Int
    fun updateDisplayMetrics(hasToolbar: Boolean)
    fun getStateFor(videoId: String): VideoState
    fun clearState(videoId: String? = null)
    fun release()
    fun addListener(listener: VideoPlayerEventListener)
    fun removeListener(listener: VideoPlayerEventListener)
    fun releaseFocus(view: PlayerView)
    var activeView: PlayerView?
    var videoPlayer: ExoVideoPlayer
    var videoRegistry: VideoRegistry
    var nowPlaying: VideoState?
    var statsListener: VideoPlayerStatisticsReporter?
    val isMuted: Boolean
    val scrollListener: RecyclerView.OnScrollListener
}
