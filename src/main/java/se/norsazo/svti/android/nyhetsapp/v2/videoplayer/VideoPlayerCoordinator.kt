/*
 * Shares one ExoVideoPlayer across many PlayerViews and keeps one VideoState per video id so a
 * stopped video can pick up where it left off. Playing or resuming saves that state, moves the
 * player onto the given view (stopping whatever played before) and marks the state as nowPlaying.
 * Player events then write position, play/pause status and length back into nowPlaying, and resize
 * the active view to the loaded video's aspect ratio. End, stop or error shrinks the view back to
 * 16:9 and detaches it. The scroll listener stops playback once the active view leaves the screen,
 * and release() drops saved states older than a day.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import se.norsazo.datacollector.Tracker
import se.norsazo.player.PlaybackParametersBuilder
import se.norsazo.player.VideoPlayerBuilder
import se.norsazo.player.VideoPlayerState
import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.player.event.VideoPlayerLoadedEvent
import se.norsazo.player.exoplayer.ExoVideoPlayer
import se.norsazo.player.exoplayer.PlayerView
import se.norsazo.player.model.Video
import se.norsazo.player.registry.DefaultVideoRegistry
import se.norsazo.player.registry.VideoRegistry
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.view.util.ResizeAnimation

import unnamed.getNielsenAppInfo

class VideoPlayerCoordinator(
    val context: Context,
    val tracker: Tracker,
    helixVideoTracking: HelixVideoTracking,
    remoteConfigurationManager: IRemoteConfigurationManager,
    preferenceManager: IPreferenceManager
) : IVideoPlayerCoordinator {

    override lateinit var videoPlayer: ExoVideoPlayer
    private var viewMetrics: ViewMetrics? = null

    private var audioManager: AudioManager? = null
    private var volume: Int = 0
    override var isMuted: Boolean = false
        private set
    override var nowPlaying: VideoState? = null
        set(value) {
            if (field != value) {
                Log.d(TAG, "setNowPlaying old: ${field?.toString() ?: "-"} new: ${value?.toString() ?: "-"}")
            }
            field = value
        }
    override var activeView: PlayerView? = null
    override var videoRegistry: VideoRegistry = DefaultVideoRegistry(context)
    private var resumeCandidate: String = ""
    private var videoStates: HashMap<String, VideoState> = HashMap()
    /**
     * visiblePercent() gives -1 when the active view is not shown and rounds down otherwise, so
     * this stops playback when the view is hidden or under 1% visible. For example, 4x1000 px of a
     * 1000x500 view is 0.8%, which rounds to 0.
     */
    override val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibility = visiblePercent()

            if (activeView != null && visibility < 1) {
                stopPlayer()
            }
        }
    }

    /**
     * The setter swaps the old listener for the new one on videoPlayer, so it must not be set
     * before the init block has built the player.
     */
    override var statsListener: VideoPlayerStatisticsReporter? = null
        set(value) {
            field?.let {
                videoPlayer.removeListener(it)
            }
            value?.let {
                videoPlayer.addListener(it)
            }
            field = value
        }

    /**
     * videoRegistry is already set here because property initializers run before this block.
     * viewMetrics is filled first so resizes have metrics to use.
     */
    init {
        updateDisplayMetrics(false)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        val playbackParametersBuilder = PlaybackParametersBuilder()

        (VideoPlayerBuilder(context)
            .setVideoRegistry(videoRegistry)
            .setPlaybackParameters(playbackParametersBuilder.build())
            .registerPlayerAnalyticsListener(helixVideoTracking)
            .let {
                // Nielsen info is attached only when the user allows tracking and remote config
                // enables it.
                if (preferenceManager.allowTracking && remoteConfigurationManager.nielsenTracking)
                    it.setNielsenAppInfo(context.getNielsenAppInfo())
                it
            }
            .build() as ExoVideoPlayer)
            .let {
                videoPlayer = it
            }

        videoPlayer.apply {
            addListener(helixVideoTracking)
            addListener(VideoPlayerEventListener { event: VideoPlayerEvent ->
                when (event.type) {
                    VideoPlayerEvent.Type.LOADED -> {
                        val loaded = event as VideoPlayerLoadedEvent
                        val aspectRatio = loaded.aspectRatio
                        // This restores a paused resume. If the loaded video is the saved one, was
                        // paused and had a position, say 30000 ms, the player seeks to 30000 and
                        // pauses instead of playing from the start.
                        if (nowPlaying?.videoId == loaded.video.programVersionId && nowPlaying?.playWhenReady == false && (nowPlaying?.positionInMillis ?: 0) > 0) {
                            videoPlayer.seek(nowPlaying!!.positionInMillis)
                            videoPlayer.pause()
                        }

                        nowPlaying?.lengthInSecs = loaded.video.contentDuration

                        updatePlayerView(aspectRatio, SLIDE_DURATION)
                    }
                    VideoPlayerEvent.Type.PLAYING -> nowPlaying?.playWhenReady = true
                    VideoPlayerEvent.Type.PAUSED -> nowPlaying?.playWhenReady = false
                    // The block runs on the main thread, because it touches views. With
                    // Main.immediate it runs inline when the event already arrives on main, so
                    // nowPlaying can be null by the status line below.
                    VideoPlayerEvent.Type.ENDED, VideoPlayerEvent.Type.STOPPED, VideoPlayerEvent.Type.ERROR -> GlobalScope.launch(Dispatchers.Main.immediate) {
                        // This only unregisters the listener from the player; the statsListener
                        // field keeps its value.
                        statsListener?.let { this@VideoPlayerCoordinator.removeListener(it) }

                        updatePlayerView(SIXTEEN_NINE, SLIDE_DURATION)
                        nowPlaying?.positionInMillis = 0
                        releaseActiveView()
                        nowPlaying = null
                        stopPlayer()
                    }

                    VideoPlayerEvent.Type.POSITION_UPDATED -> nowPlaying?.positionInMillis = event.positionInMillis
                }

                if (event.type != VideoPlayerEvent.Type.POSITION_UPDATED) {
                    Log.d(TAG, event.toString())
                }

                // Every event type, including POSITION_UPDATED, becomes the saved status.
                nowPlaying?.status = event.type
            })
        }
    }

    override fun updateDisplayMetrics(hasToolbar: Boolean) {
        val metrics = DisplayMetrics()

        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
            defaultDisplay.getMetrics(metrics)
        }

        // The toolbar height comes from the theme's actionBarSize. It is 0 when no toolbar is
        // requested or the attribute cannot be resolved.
        val toolbarSize = if (hasToolbar) {
            val tv = TypedValue()
            if (context.theme.resolveAttribute(
                    android.R.attr.actionBarSize,
                    tv,
                    true
                )
            )
                TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    metrics
                )
            else 0
        } else 0

        viewMetrics =
                ViewMetrics(
                    metrics.widthPixels,
                    metrics.heightPixels,
                    toolbarSize
                )
    }

    override fun updatePlayerView(aspectRatio: Float, duration: Int) {
        val av = activeView ?: return
        // The view's tag must be an Int (its side margin) or null; any other tag type fails the
        // cast.
        val sideMargin = av.tag?.let { it as Int } ?: 0

        val targetHeight = this.getViewHeightFor(aspectRatio, sideMargin)
        Log.d(TAG, "updatePlayerView aspectRatio=$aspectRatio targetHeight=$targetHeight")
        ResizeAnimation(av, targetHeight).apply {
            // The duration argument only decides whether to set a duration; when it is positive,
            // SLIDE_DURATION is used whatever the value passed.
            if (duration > 0)
                this.duration = SLIDE_DURATION.toLong()
        }
    }

    override fun getViewHeightFor(childAspectRatio: Float, sideMargin: Int?): Int {
        // The result is -1 until display metrics exist.
        return viewMetrics?.getViewHeightFor(childAspectRatio, sideMargin) ?: -1
    }

    override fun stopPlayer(canResume: Boolean) {
        if (videoPlayer.state != VideoPlayerState.IDLE)
            Log.d(TAG, "stopPlayer state=${videoPlayer.state} canResume=$canResume")

        // Only a stop with canResume while something is playing leaves a resume candidate; the
        // candidate is that video's id, and an empty string means none.
        resumeCandidate = if (canResume && nowPlaying != null)
            nowPlaying?.videoId ?: ""
        else
            ""

        nowPlaying = null

        // Unmuting before the stop puts the saved stream volume back, so muting never outlives
        // playback.
        if (isMuted) {
            toggleMute()
        }

        videoPlayer.stop()
        releaseActiveView()
    }

    internal fun releaseActiveView() {
        if (activeView != null) {
            Log.d(TAG, "releaseActiveView")
        }

        // Detaching the player from the view lets the same player be attached to another view.
        activeView?.player = null
        activeView = null
    }

    private fun takeFocus(view: PlayerView): ExoVideoPlayer {
        releaseActiveView()
        // stopPlayer() clears nowPlaying, so callers must set nowPlaying after this.
        stopPlayer()

        activeView = view
        view.showBufferingSpinner(true)
        view.player = videoPlayer

        return videoPlayer
    }

    override fun releaseFocus(view: PlayerView) {
        // Compared by identity, so only the view that holds the player can release it.
        if (view !== activeView) return
        releaseActiveView()
        stopPlayer()
    }

    override fun play(videoId: String, position: Long?, view: PlayerView?) {
        context.requestAudioFocus()

        val pos: Long = position ?: 0

        // An already saved state wins, and the passed position is then ignored. Otherwise a new
        // state starts at position, or 0 if null, and plays when ready.
        val videoState = videoStates[videoId]
            ?: VideoState(videoId,
                positionInMillis = pos,
                playWhenReady = true,
                statisticsLister = statsListener
            )

        resume(view, videoState)
    }

    override fun resume(videoId: String, view: PlayerView?) {
        // The saved state is reused only when this id is the one the last resumable stop left.
        // Otherwise the id is just looked up with a callback that does nothing.
        if (videoId in videoStates && resumeCandidate == videoId) {
            resume(view, videoStates[videoId] ?: VideoState(videoId, playWhenReady = false))
        } else {
            videoRegistry.lookup(videoId, callback)
        }
    }

    private fun resume(view: PlayerView?, videoState: VideoState) {
        resumeCandidate = ""
        // Steps run in this order because takeFocus stops the previous video and nulls nowPlaying;
        // nowPlaying is set afterwards to the stored state.
        videoStates[videoState.videoId] = videoState
        view?.let { takeFocus(it) }
        nowPlaying = videoStates[videoState.videoId]
        videoPlayer.loadAndPlay(videoState.videoId, videoState.positionInMillis)
    }

    override fun play() {
        videoPlayer.play()
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun togglePlay() {
        // Other states, such as IDLE, are ignored.
        when (videoPlayer.state) {
            VideoPlayerState.BUFFERING, VideoPlayerState.PAUSED -> videoPlayer.play()
            VideoPlayerState.PLAYING -> videoPlayer.pause()
        }
    }

    /**
     * This only seeks; it neither loads a video nor changes play state.
     */
    override fun resume(position: Long) {
        videoPlayer.seek(position)
    }

    override fun addListener(listener: VideoPlayerEventListener) {
        // Removing first keeps a listener from being registered twice.
        videoPlayer.removeListener(listener)
        videoPlayer.addListener(listener)
    }

    override fun removeListener(listener: VideoPlayerEventListener) {
        videoPlayer.removeListener(listener)
    }

    private fun mute(wantToMute: Boolean) {
        // With no AudioManager nothing changes, not even isMuted. Muting saves the current media
        // volume so unmuting can restore it.
        audioManager?.let {
            if (wantToMute) {
                volume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                it.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            } else {
                it.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
            isMuted = wantToMute
        }
    }

    /**
     * Returns the mute state after the toggle.
     */
    override fun toggleMute(): Boolean {
        mute(!isMuted)
        return isMuted
    }

    override fun getStateFor(videoId: String): VideoState {
        // Unknown ids all get the same shared placeholder state.
        return videoStates[videoId] ?: EMPTY_VIDEO_STATE
    }

    /**
     * A null id clears every saved state.
     */
    override fun clearState(videoId: String?) {
        if (videoId == null) {
            videoStates.clear()
        } else {
            videoStates.remove(videoId)
        }
    }

    override fun release() {
        stopPlayer()

        val threshold = System.currentTimeMillis() - MAX_STATE_AGE
        // filter returns a LinkedHashMap, a HashMap subclass, so the cast holds. States older than
        // MAX_STATE_AGE by timestamp are dropped.
        videoStates = videoStates.filter { it.value.timestamp >= threshold } as HashMap<String, VideoState>
    }

    private fun visiblePercent(): Int {
        return if (activeView?.isShown == true) {
            val visibleRect = Rect()
            activeView?.getGlobalVisibleRect(visibleRect)
            (100 * (visibleRect.width() * visibleRect.height()).toDouble() / (activeView!!.width * activeView!!.height)).toInt()
        } else
            -1
    }

    companion object {
        const val SIXTEEN_NINE = 16.0f / 9

        private const val SLIDE_DURATION = 100
        // One day in milliseconds
        private const val MAX_STATE_AGE = 86_400_000L
        private val TAG = VideoPlayerCoordinator::class.java.canonicalName
        private val EMPTY_VIDEO_STATE = VideoState("", 0, 0, false, 0f, false, 0, 99)

        /**
         * Lookup results and errors are ignored.
         */
        private val callback = object : VideoRegistry.Result {
            override fun onResult(video: Video) {
            }

            override fun onError(exception: VideoRegistry.VideoLookupException) {
            }
        }
    }
}
