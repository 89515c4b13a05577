/*
 * Shows one video full screen and drives it through a shared video player coordinator. `open`
 * packs the video id, the media module, a string map and a flag into an Intent; `onCreate` reads
 * the id and map back and wires the buttons and seek bar to the coordinator. Playback starts in
 * `onResume` and stops in `onPause`, and this activity is a listener only between those two calls,
 * so `handle` updates the seek bar, the time text, the buttons and the error view only while the
 * activity is resumed. Positions arrive in milliseconds, are kept as whole seconds, and are
 * converted back to milliseconds when the user seeks.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.player.event.VideoPlayerPositionUpdatedEvent
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityFullscreenVideoplayerBinding
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.TimeUtil
import se.norsazo.svti.android.nyhetsapp.v2.data.MediaModule

import unnamed.handleRouteUrl
import unnamed.showError

class FullscreenVideoPlayerActivity : AppCompatActivity(), VideoPlayerEventListener,
        SeekBar.OnSeekBarChangeListener, DIAware {
    /**
     * The two `by instance()` fields below are looked up in this container, so they are resolved
     * from the nearest container of this activity.
     */
    override val di by closestDI()

    private lateinit var binding: ActivityFullscreenVideoplayerBinding

    val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()
    private val remoteConfigurationManager: IRemoteConfigurationManager by instance()

    /**
     * Bound to the main looper, so `updateProgress` always touches the views on the UI thread,
     * whatever thread the position event came from.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isSeeking = false
    private var videoId = ""

    /**
     * Both values are whole seconds, which is also the unit of the seek bar's max and progress.
     */
    private var videoProgress = 0
    private var contentLength = 0
    /**
     * Reads both fields when it runs, not when it is posted, so it shows the latest position. For
     * example, contentLength 120 and videoProgress 45 put the bar at 45 and pass 75 seconds to
     * `secondsToTime`.
     */
    private var updateProgress = Runnable {
        binding.fullscreenPlayerProgressSeekBar.progress = videoProgress
        binding.fullscreenPlayerTimeLeftText.text = TimeUtil.secondsToTime((contentLength - videoProgress))
    }

    companion object {
        private const val EXTRA_VIDEO_MODULE = "media"
        const val EXTRA_VIDEO_ID = "video-id"
        private const val EXTRA_IMAGE_KILKAYA = "kilkaya"
        private const val EXTRA_SHOW_EXIT_FULLSCREEN = "showExitFullscreen"

        /**
         * Does nothing when the context is null or the module has no video. A null map is stored
         * as an empty HashMap, so the extra always holds a Serializable map.
         */
        fun open(context: Context?, videoModule: MediaModule, kilkaya: Map<String, String>?, showExitFullscreen: Boolean) {
            if (context != null && videoModule.video != null) {
                val intent = Intent(context, FullscreenVideoPlayerActivity::class.java)
                intent.putExtra(EXTRA_VIDEO_ID, videoModule.video?.svtId)
                intent.putExtra(EXTRA_VIDEO_MODULE, videoModule)
                intent.putExtra(EXTRA_IMAGE_KILKAYA, HashMap(kilkaya ?: emptyMap<String, String>()))
                intent.putExtra(EXTRA_SHOW_EXIT_FULLSCREEN, showExitFullscreen)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenVideoplayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing id becomes an empty string, and `onResume` then finishes the activity instead
        // of playing.
        videoId = intent.getStringExtra(EXTRA_VIDEO_ID) ?: ""
        // If the extra is not a HashMap, the cast yields null and the reporter is built with null.
        val kilkaya = (intent.getSerializableExtra(EXTRA_IMAGE_KILKAYA) as? HashMap<String, String>)
        val statsListener = VideoPlayerStatisticsReporter(kilkaya)
        videoPlayerCoordinator.setStatsListener(statsListener)

        binding.fullscreenPlayerToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.fullscreenPlayerPlayPauseButton.setOnClickListener { videoPlayerCoordinator.togglePlay() }
        binding.fullscreenPlayerMuteButton.setOnClickListener { setMuteIconState(videoPlayerCoordinator.toggleMute()) }
        // Toggles on the INVISIBLE state that `showControls` sets. A tap while the controls are
        // visible hides them, and a tap while they are hidden shows them.
        binding.fullscreenContainer.setOnClickListener {
            showControls(binding.fullscreenVideoControls.visibility == View.INVISIBLE)
        }
        binding.fullscreenPlayerProgressSeekBar.setOnSeekBarChangeListener(this)

        videoPlayerCoordinator.updateDisplayMetrics(false)
    }

    /**
     * Only true has an effect here. The loaded branch in `handle` makes the controls visible
     * itself before it calls this with false.
     */
    private fun setVideoLoadingState(value: Boolean) {
        if (value) {
            showControls(false)
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, which is the exact state the container's click
     * listener checks for.
     */
    private fun showControls(value: Boolean) {
        if (value) {
            binding.fullscreenVideoControls.visibility = View.VISIBLE
        } else {
            binding.fullscreenVideoControls.visibility = View.INVISIBLE
        }
    }

    /**
     * Recomputes the display metrics and the player view after a configuration change, such as a
     * rotation, is delivered to this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoPlayerCoordinator.updateDisplayMetrics(false)
        videoPlayerCoordinator.updatePlayerView()
    }

    /**
     * The listener is removed here and added again in `onResume`, so events reach `handle` only
     * while the activity is resumed.
     */
    override fun onPause() {
        super.onPause()
        videoPlayerCoordinator.removeListener(this)
        videoPlayerCoordinator.stopPlayer(false)
    }

    /**
     * Each resume plays from position 0 into `fullscreenPlayer`. The controls stay hidden until
     * `handle` receives type 1.
     */
    override fun onResume() {
        super.onResume()
        setVideoLoadingState(true)
        videoPlayerCoordinator.addListener(this)

        if (videoId.isNotEmpty()) {
            videoPlayerCoordinator.play(videoId, 0, binding.fullscreenPlayer)
        } else {
            finish()
        }
    }

    /**
     * A null event has a null type, so it matches no branch and is ignored.
     */
    override fun handle(event: VideoPlayerEvent?) {
        // Player event type codes
        when (event?.type) {
            1 -> {
                contentLength = event.video.contentDuration
                binding.fullscreenPlayerProgressSeekBar.max = contentLength
                binding.fullscreenVideoControls.visibility = View.VISIBLE
                setVideoLoadingState(false)
            }
            // The error view is built in a coroutine on the main dispatcher. Removing the
            // container's click listener stops taps from bringing the controls back. Focus is sent
            // to the close button for accessibility. The geo-block link, the close button and the
            // container all finish the activity.
            10 -> {
                GlobalScope.launch(Dispatchers.Main) {
                    showControls(false)
                    binding.fullscreenContainer.setOnClickListener(null)

                    findViewById<View>(R.id.svp_player_progress_buffering).visibility = View.GONE

                    val errorContainer = binding.videoErrorContainer
                    errorContainer.showError(event)
                    errorContainer.closeBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

                    errorContainer.geoBlockedLink.setOnClickListener {
                        binding.root.context.handleRouteUrl(remoteConfigurationManager.getGeoBlockedInfoUrl())
                        finish()
                    }

                    errorContainer.closeBtn.setOnClickListener { finish() }
                    errorContainer.root.setOnClickListener { finish() }
                }
            }
            3 -> {
                setPlayPauseButtonState(true)
                showControls(false)
            }
            4 -> {
                setPlayPauseButtonState(false)
                showControls(true)
            }
            7 -> {
                // The cast assumes every type 7 event is a position event. Integer division
                // truncates, so 90500 ms becomes 90 s. The view update is posted to the handler
                // rather than applied directly.
                videoProgress = ((event as VideoPlayerPositionUpdatedEvent).positionInMillis / 1000).toInt()
                handler.post(updateProgress)
            }
            5 -> {
                finish()
            }
        }
    }

    private fun setPlayPauseButtonState(isPlaying: Boolean) {
        if (isPlaying) {
            binding.fullscreenPlayerPlayPauseButton.contentDescription = resources.getString(R.string.cd_player_txt_pause)
            binding.fullscreenPlayerPlayPauseButton.setImageResource(R.drawable.ic_pause)
        } else {
            binding.fullscreenPlayerPlayPauseButton.contentDescription = resources.getString(R.string.cd_player_txt_play)
            binding.fullscreenPlayerPlayPauseButton.setImageResource(R.drawable.ic_play)
        }
    }

    private fun setMuteIconState(isMuted: Boolean) {
        if (isMuted) {
            binding.fullscreenPlayerMuteButton.contentDescription = resources.getString(R.string.cd_player_txt_mute)
            binding.fullscreenPlayerMuteButton.setImageResource(R.drawable.ic_volume_off_24dp)
        } else {
            binding.fullscreenPlayerMuteButton.contentDescription = resources.getString(R.string.cd_player_txt_unmute)
            binding.fullscreenPlayerMuteButton.setImageResource(R.drawable.ic_volume_on_24dp)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Do nothing
    }

    /**
     * Playback pauses for as long as the thumb is being dragged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
        videoPlayerCoordinator.pause()
    }

    /**
     * The progress in seconds is converted to milliseconds, so 45 becomes 45000. A null seek bar
     * gives -1, which skips `resume` and leaves playback paused.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeeking = false
        val progress = seekBar?.progress ?: -1
        if (progress > -1) {
            videoPlayerCoordinator.resume(progress * 1000)
        }
    }
}
