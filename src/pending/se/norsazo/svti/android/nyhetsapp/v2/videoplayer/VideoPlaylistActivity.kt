/*
 * Plays a list of videos one after another in a full-screen player and shows one progress bar per
 * video. A playlist arrives as JSON in the launching Intent; onCreate keeps the videos that have
 * an svtId, wraps them in a VideoQueue and pairs each one with an inflated ProgressBar in a
 * ProgressTracker. Player events drive the UI through handle(), where position updates refresh the
 * bars and a finished video advances the queue or closes the screen. Horizontal swipes step
 * through the queue by hand. Taps toggle the controls. The mute toggle sets the system music
 * stream volume, which onStop restores and onResume re-applies from preferences.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import kotlinx.serialization.json.Json

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import se.norsazo.datacollector.Tracker
import se.norsazo.player.PlaybackParametersBuilder
import se.norsazo.player.VideoPlayerBuilder
import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.player.event.VideoPlayerLoadedEvent
import se.norsazo.player.event.VideoPlayerPositionUpdatedEvent
import se.norsazo.player.exoplayer.ExoVideoPlayer
import se.norsazo.player.registry.DefaultVideoRegistry
import se.norsazo.player.registry.VideoRegistry
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityVideoPlaylistBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.TimeUtil

import unnamed.getKilkayaTracker
import unnamed.getNielsenAppInfo
import unnamed.hideError
import unnamed.showError

import viewmodels.VideoItem
import viewmodels.VideoPlaylist

class VideoPlaylistActivity : AppCompatActivity(),
        VideoPlayerEventListener,
        SeekBar.OnSeekBarChangeListener,
        DIAware {

    override val di: DI by closestDI()
    val tracker: Tracker by instance()
    private val helixVideoTracking: HelixVideoTracking by instance()
    private val remoteConfigurationManager: IRemoteConfigurationManager by instance()
    private val preferenceManager: IPreferenceManager by instance()

    /**
     * Created in onCreate before setupVideoplayer runs, because setupVideoplayer registers it as a
     * player listener.
     */
    private var statisticsReporter: VideoPlayerStatisticsReporter? = null
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var videoPlayer: ExoVideoPlayer
    private lateinit var binding: ActivityVideoPlaylistBinding
    private var audioManager: AudioManager? = null
    /**
     * Music stream volume saved when muting, so that unmuting can restore it.
     */
    private var volume: Int = 0
    private var isSeeking = false
    private var isMuted = false
    private var wasMuted = false
    private var audioMenuItem: MenuItem? = null
    /**
     * Minimum horizontal travel in pixels that counts as a swipe; initSwipeThreshold replaces this
     * default from the screen density.
     */
    private var swipeThreshold = 200
    /**
     * Unbounded band used as the swipe range when the screen height leaves no margin.
     */
    private val maxRange = Range(Int.MIN_VALUE, Int.MAX_VALUE)
    private var swipeRange: Range = maxRange
    private lateinit var videoQueue: VideoQueue
    private val videoRegistry: VideoRegistry by lazy { DefaultVideoRegistry(applicationContext) }
    /**
     * One tracker per playable video, at the same index as in the queue, holding its progress and
     * duration in seconds and its bar.
     */
    private var playlistItems: MutableList<ProgressTracker> = mutableListOf()
    private val hideControlsRunnable = Runnable { showControls(false) }
    /**
     * Copies the stored progress of the current video to the seek bar and its own bar, and shows
     * duration minus progress as the time left.
     */
    private val updateProgress = Runnable {
        getNowPlaying()?.apply {
            binding.playlistProgressSeekBar.progress = progress
            progressBar.progress = progress
            binding.playlistTimeLeft.text = TimeUtil.secondsToTime(duration - progress)
        }
    }

    /**
     * Sets the current video's progress to zero and shows placeholder time until the loaded event
     * sets the real duration as the seek bar max.
     */
    private val resetProgress = Runnable {
        getNowPlaying()?.apply {
            progress = 0
            binding.playlistProgressSeekBar.progress = 0
            binding.playlistProgressSeekBar.max = 100
            binding.playlistTimeLeft.text = "--:--"
        }
    }

    var start: Point = Point(0, 0)

    /**
     * getOrNull gives null when the queue index has no tracker, for example with an empty
     * playlist, so every caller's apply block is skipped.
     */
    private fun getNowPlaying() = playlistItems.getOrNull(videoQueue.selected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The statistics map is put into the Intent as a HashMap by open(), so it can be read back
        // as a Serializable; a missing or other-typed extra becomes null.
        val map = intent?.extras?.getSerializable(EXTRA_VIDEO_KILKAYA) as? HashMap<String, String>
        statisticsReporter = VideoPlayerStatisticsReporter(map, getKilkayaTracker(this))
        helixVideoTracking.setTimeToFirstFrameStartTime(false)

        // A missing playlist extra yields an empty list rather than a failure, although malformed
        // JSON would still throw from decodeFromString.
        val playlist = intent?.getStringExtra(EXTRA_PLAYLIST_CONTENT)?.let { jsonContent ->
            Json.decodeFromString(VideoPlaylist.serializer(), jsonContent)
        }?.videos ?: emptyList()

        val filteredVideos = playlist.filter { it.svtId != null }.toMutableList()

        videoQueue = VideoQueue(videoRegistry, filteredVideos)
        val playlistIndex = intent?.extras?.getInt(EXTRA_VIDEO_INDEX) ?: 0
        // The Intent index counts every video, but the queue holds only videos with an svtId, so
        // the index is mapped by counting the kept videos before it. With A, B (no id), C, D and
        // index 3, A and C are counted, giving 2, which is D in the filtered list [A, C, D].
        videoQueue.selected = playlist.filterIndexed { i, video -> i < playlistIndex && video.svtId != null }.size

        addProgressItems(findViewById<LinearLayout>(R.id.playlistProgressContainer), filteredVideos)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        volume = audioManager?.getStreamVolume(STREAM_MUSIC) ?: 0

        initSwipeThreshold()
        setupVideoplayer()

        lifecycle.addObserver(binding.playlistPlayerView)
        binding.playlistPlayerView.player = videoPlayer
        // Player states 2 and 4 resume playback and state 3 pauses it; other states ignore the
        // click.
        binding.playlistPlayPauseButton.setClickListener {
            when (videoPlayer.state) {
                2, 4 -> videoPlayer.play()
                3 -> videoPlayer.pause()
                else -> {}
            }
        }

        binding.playlistProgressSeekBar.setOnSeekBarChangeListener(this)

        setSupportActionBar(binding.playlistToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        title = "Videospellista"
        showControls(false)
    }

    /**
     * A horizontal swipe starting inside the vertical band changes video, and any other release
     * counts as a tap on the player.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> start = Point(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_UP -> {
                // Example: with a threshold of 200 px, a press at x=900 released at x=650 travels
                // 250 px. Because it moved leftwards it selects the next video, provided the start
                // y passes swipeRange.isIn.
                if (Math.abs(start.x - event.x) > swipeThreshold &&
                        swipeRange.isIn(start.y)
                ) {
                    if (start.x > event.x) {
                        if (videoQueue.hasNext()) {
                            // The video being left is marked as fully watched on its bar before
                            // moving forward.
                            getNowPlaying()?.apply {
                                progress = duration
                                progressBar.progress = progress
                            }
                            videoQueue.selectNext()
                            // Marks the next start as user-initiated for the statistics reporter;
                            // automatic advances in handle() set it to false instead.
                            statisticsReporter?.manualStart = true
                            helixVideoTracking.setTimeToFirstFrameStartTime(false)
                            startVideo()
                        }
                    } else {
                        if (videoQueue.hasPrevious()) {
                            // Going back clears both the video being left and the one selected, so
                            // the earlier video restarts from zero.
                            getNowPlaying()?.apply {
                                progress = 0
                                progressBar.progress = progress
                            }
                            videoQueue.selectPrevious()
                            getNowPlaying()?.apply {
                                progress = 0
                                progressBar.progress = progress
                            }
                            statisticsReporter?.manualStart = true
                            helixVideoTracking.setTimeToFirstFrameStartTime(false)
                            startVideo()
                        }
                    }
                } else if (binding.playlistPlayerShutter.visibility != View.VISIBLE) {
                    showControls(binding.playlistControls.visibility == View.INVISIBLE)
                }
            }
        }
        // Super's result is returned, so the event is not consumed here.
        return super.onTouchEvent(event)
    }

    /**
     * Playback stays paused while the user drags, and resumes only through the seek in
     * onStopTrackingTouch.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
        videoPlayer.pause()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    /**
     * The seek bar works in seconds, since its progress comes from positionInMillis / 1000; a
     * release at 75 seeks the player to 75000 ms.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeeking = false
        seekBar?.progress?.takeIf { it > -1 }?.run {
            videoPlayer.seek(this * 1000)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.videoplaylist_menu, menu)
        audioMenuItem = menu?.findItem(R.id.action_mute)
        // The menu item exists only from this point, so the icon is synced here with a mute state
        // that may have been set earlier.
        setMuteIconState(isMuted)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.action_mute -> {
                    toggleMute()
                    // The new state is saved so that onResume re-applies it.
                    preferenceManager.isVideoPlayerMuted = isMuted
                    true
                }
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * The argument only decides whether the progress display is reset. The start position always
     * comes from the current tracker's stored seconds, converted to milliseconds for loadAndPlay.
     */
    private fun startVideo(progress: Int = 0) {
        hideError(binding.videoErrorContainer)
        binding.playlistProgressSeekBar.isEnabled = true
        videoPlayer.pause()
        setVideoLoadingState(true)
        // The button is put into state 2 until the player reports otherwise through handle().
        binding.playlistPlayPauseButton.show(2)
        runOnUiThread {
            binding.playlistPlayerView.showBufferingSpinner(true)
            getNowPlaying()?.let { nowPlaying ->
                if (progress == 0) {
                    resetProgress.run()
                }
                binding.playlistTitle.text = nowPlaying.video.title
                binding.playlistTimeLeft.text = ""
                binding.playlistControls.visibility = View.VISIBLE
                videoPlayer.loadAndPlay(nowPlaying.video.svtId, nowPlaying.progress * 1000)
            }
        }
    }

    /**
     * Builds the player with helixVideoTracking as analytics listener. The app info is attached
     * only when the user allows tracking and the remote configuration enables it. Afterwards the
     * activity, statisticsReporter and helixVideoTracking are registered as event listeners.
     */
    private fun setupVideoplayer() {
        val playerBuilder = PlaybackParametersBuilder()

        (VideoPlayerBuilder(applicationContext)
                .setVideoRegistry(videoRegistry)
                .registerPlayerAnalyticsListener(helixVideoTracking)
                .setPlaybackParameters(playerBuilder.build()).apply {
                    if (preferenceManager.allowTracking && remoteConfigurationManager.nielsenTracking) {
                        setNielsenAppInfo(getNielsenAppInfo(applicationContext))
                    }
                }.build() as ExoVideoPlayer).run {
                    videoPlayer = this
                    addListener(helixVideoTracking)
                    addListener(this@VideoPlaylistActivity, statisticsReporter)
                }
    }

    /**
     * Inflates one progress layout per video into the container and then pairs child i with video
     * i. The container must start empty and the layout's root must be a ProgressBar, or the index
     * lookup and the cast fail.
     */
    private fun addProgressItems(
            progressContainer: LinearLayout,
            videoList: List<VideoItem>
    ) {
        videoList.forEach { _ ->
            layoutInflater.inflate(
                    R.layout.playlist_progress_layout,
                    progressContainer
            )
        }
        (0 until progressContainer.childCount).forEach {
            playlistItems.add(ProgressTracker(videoList[it], progressBar = progressContainer.getChildAt(it) as ProgressBar))
        }
    }

    /**
     * Event types are matched by number. Type 7 is cast to a position update and type 1 to a
     * loaded event, and those casts must match what the player sends.
     */
    override fun handle(event: VideoPlayerEvent?) {
        when (event?.type) {
            // The controls are hidden 300 ms after this event through the main-thread handler.
            3 -> {
                binding.playlistPlayPauseButton.show(1)
                handler.postDelayed(hideControlsRunnable, 300L)
            }
            4 -> {
                binding.playlistPlayPauseButton.show(0)
                showControls(true)
            }
            // Records the final position of the video that ended, then either starts the next one
            // as an automatic start or closes the screen when the queue is exhausted.
            5 -> {
                getNowPlaying()?.progress = event!!.positionInMillis.div(1000).toInt()
                getNowPlaying()?.progressBar?.progress = getNowPlaying()?.progress ?: 0
                if (videoQueue.hasNext()) {
                    videoQueue.selectNext()
                    statisticsReporter?.manualStart = false
                    helixVideoTracking.setTimeToFirstFrameStartTime(true)
                    startVideo()
                } else {
                    finish()
                }
            }
            // Shows the error, reads its title and message aloud for accessibility, and disables
            // seeking until startVideo re-enables it.
            10 ->
                runOnUiThread {
                    showError(binding.videoErrorContainer, event!!, false)
                    binding.videoErrorContainer.root.announceForAccessibility(
                        "${binding.videoErrorContainer.messageTitle.text} ${binding.videoErrorContainer.message.text}"
                    )
                    binding.playlistPlayPauseButton.show(0)
                    binding.playlistProgressSeekBar.isEnabled = false
                }
            // Stores the position in whole seconds, truncating milliseconds, and posts the view
            // update to the main looper.
            7 -> (event as VideoPlayerPositionUpdatedEvent).run {
                getNowPlaying()?.apply {
                    progress = positionInMillis.div(1000).toInt()
                }
                handler.post(updateProgress)
            }
            2 -> runOnUiThread {
                binding.playlistPlayPauseButton.show(2)
            }
            // Duration from the loaded video becomes the max of both bars; the `!!` throws if the
            // loaded event carries no duration.
            1 -> {
                val estimatedDuration = (event as VideoPlayerLoadedEvent).video.contentDuration
                getNowPlaying()?.apply {
                    progressBar.max = estimatedDuration!!
                    duration = estimatedDuration
                    progress = 0
                }
                binding.playlistProgressSeekBar.max = estimatedDuration!!
                handler.post(updateProgress)
                setVideoLoadingState(false)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume up while muted clears the saved mute preference and unmutes. The key still
        // reaches super, so the system volume change also happens.
        if (isMuted && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            preferenceManager.isVideoPlayerMuted = false
            toggleMute()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Example: an xdpi of 400 gives a 200 px threshold, half an inch. A 2000 px screen height
     * gives an offset of 300 and a band of Range(300, 1700), so swipes starting near the top or
     * bottom are ignored.
     */
    private fun initSwipeThreshold() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        swipeThreshold = (displayMetrics.xdpi * 0.5).toInt()
        val offset = (displayMetrics.heightPixels * 0.15).toInt()
        swipeRange = if (offset > 0) {
            Range(offset, displayMetrics.heightPixels - offset)
        } else {
            maxRange
        }
    }

    /**
     * Visible means shown, and hidden means INVISIBLE rather than GONE. onTouchEvent compares
     * against INVISIBLE to decide the toggle direction.
     */
    private fun showControls(value: Boolean) {
        if (value) {
            binding.playlistControls.visibility = View.GONE
            binding.playlistControls.visibility = View.VISIBLE
        } else {
            binding.playlistControls.visibility = View.GONE
            binding.playlistControls.visibility = View.INVISIBLE
        }
    }

    private fun toggleMute() = mute(!isMuted)

    /**
     * Does nothing when no AudioManager was obtained, leaving isMuted and the icon unchanged.
     */
    private fun mute(mute: Boolean) {
        audioManager?.apply {
            if (mute) {
                // The current volume is read again at mute time, so unmuting restores the level
                // the user last had rather than the one read in onCreate.
                volume = getStreamVolume(STREAM_MUSIC)
                setStreamVolume(STREAM_MUSIC, 0, 0)
            } else {
                setStreamVolume(STREAM_MUSIC, volume, 0)
            }
            isMuted = mute
            setMuteIconState(mute)
        }
    }

    /**
     * Restarts playback on every resume from the current video's stored seconds. Each bar is first
     * restored from its tracker, and the saved mute preference is re-applied after the start.
     */
    override fun onResume() {
        super.onResume()
        requestAudioFocus(this)
        setVideoLoadingState(true)
        playlistItems.forEach { it.apply { progressBar.progress = progress } }
        helixVideoTracking.setTimeToFirstFrameStartTime(true)
        startVideo(getNowPlaying()?.progress ?: 0)
        mute(preferenceManager.isVideoPlayerMuted)
    }

    override fun onStop() {
        super.onStop()
        // Muting is undone on stop so the system stream volume is not left at zero outside the
        // screen.
        wasMuted = isMuted
        if (wasMuted) {
            toggleMute()
        }
        videoPlayer.stop()
    }

    /**
     * While loading, the shutter covers the player and the controls are forced hidden; the loaded
     * event clears it.
     */
    private fun setVideoLoadingState(value: Boolean) {
        binding.playlistPlayerShutter.visibility = if (value) View.VISIBLE else View.GONE
        if (value) {
            showControls(false)
        }
    }

    private fun setMuteIconState(isMuted: Boolean) {
        val iconResId = if (isMuted) R.drawable.icon_mute else R.drawable.icon_unmute
        val textResId = if (isMuted) R.string.audio_off_text else R.string.audio_on_text
        // Does nothing until onCreateOptionsMenu has stored the menu item.
        audioMenuItem?.icon = DrawableCompat.wrap(AppCompatResources.getDrawable(this, iconResId)!!)
        audioMenuItem?.title = getString(textResId)
    }

    companion object {
        const val EXTRA_PLAYLIST_CONTENT = "playlist"
        private const val EXTRA_VIDEO_INDEX = "index"
        private const val EXTRA_VIDEO_KILKAYA = "kilkaya"

        /**
         * Packs the playlist as JSON, the start index and a HashMap copy of the statistics map
         * into the Intent. A null map becomes an empty one, so onCreate always finds a
         * serializable map.
         */
        fun open(activity: Context, playlist: VideoPlaylist, index: Int, kilkayaStatistics: Map<String, String>?) {
            val intent = Intent(activity, VideoPlaylistActivity::class.java).apply {
                putExtra(EXTRA_PLAYLIST_CONTENT, Json.encodeToString(VideoPlaylist.serializer(), playlist))
                putExtra(EXTRA_VIDEO_INDEX, index)
                putExtra(EXTRA_VIDEO_KILKAYA, HashMap(kilkayaStatistics ?: emptyMap()))
            }
            activity.startActivity(intent)
        }
    }
}
