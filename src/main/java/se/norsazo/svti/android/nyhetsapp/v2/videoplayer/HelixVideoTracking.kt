/*
 * Turns video player events into analytics calls on a Tracker. A LOADING event creates a
 * VideoPlayback keyed by its session id. Later events look that playback up by the same id and
 * pass it their position; if no playback exists for the session, the null-safe calls skip it. The
 * last event type stored per session decides whether PLAYING reports playback or ends buffering.
 * setTimeToFirstFrameStartTime fills one time-to-first-frame start time and autoPlay flag shared
 * by all sessions; LOADING and PLAYING then read and clear them.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import se.norsazo.datacollector.AudioStream
import se.norsazo.datacollector.CustomEventValue
import se.norsazo.datacollector.MediaType
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.VideoPlayback
import se.norsazo.datacollector.VideoStream
import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.player.statistics.VideoPlayerStatsEvent
import se.norsazo.player.statistics.VideoPlayerStatsEventListener

class HelixVideoTracking(private val tracker: Tracker) :
    VideoPlayerEventListener,
    VideoPlayerStatsEventListener {
    /**
     * Entries are never removed. A repeated LOADING for the same session id replaces the earlier
     * playback.
     */
    private var videoPlaybacks = mutableMapOf<String, VideoPlayback>()
    /**
     * Holds the last event type per session id. handle updates it after every event, including
     * those whose session has no playback, and never removes entries.
     */
    private var lastEventType = mutableMapOf<String, Int>()

    /**
     * Both fields are null when nothing is pending. They are not keyed by session, so the next
     * LOADING or PLAYING of any session takes them.
     */
    private var timeToFirstFrameStartTime: Long? = null
    private var timeToFirstFrameAutoPlay: Boolean? = null

    override fun handle(event: VideoPlayerEvent) {
        // Playback registered for this event's session, if any
        val videoSession = getVideoSession(event)
        // Previous event type seen for this session
        val lastEventType = getLastEventType(event)

        when (event.type) {
            VideoPlayerEvent.Type.LOADING -> {
                val playback = VideoPlayback(tracker, event.videoSession.sessionId, event.video.programVersionId)
                videoPlaybacks[event.videoSession.sessionId] = playback
                // The start time is read and cleared here; -1 stands for no recorded start, so
                // start receives false. For example, if setTimeToFirstFrameStartTime(true) ran at
                // time T, start gets autoPlay "true", true and T.
                val timeToFirstFrame = getTimeToFirstFrameStartTimeAndReset()
                // The flag is passed with reset false, so the later PLAYING still reports the same
                // autoPlay value and only then clears it.
                val autoPlay = getTimeToFirstFrameAutoPlay(false)
                playback.start(
                    arrayOf(CustomEventValue("autoPlay", autoPlay.toString())),
                    timeToFirstFrame != -1L,
                    timeToFirstFrame,
                )
            }
            VideoPlayerEvent.Type.LOADED -> {
                // Live is checked before simulcast, so a video flagged as both is reported as
                // Live.
                videoSession?.mediaType = if (event.video.isLive) {
                    MediaType.Live
                } else if (event.video.isSimulcast) {
                    MediaType.Simulcast
                } else {
                    MediaType.OnDemand
                }
            }
            VideoPlayerEvent.Type.BUFFERING -> {
                videoSession?.bufferStart(event.positionInMillis)
            }
            VideoPlayerEvent.Type.PLAYING -> {
                // Playing right after buffering ends the buffering rather than reporting playback
                if (lastEventType == null || lastEventType != VideoPlayerEvent.Type.BUFFERING) {
                    // The flag is read and cleared only on this branch, so a PLAYING that ends
                    // buffering leaves it for the next real playing report.
                    val autoPlay = getTimeToFirstFrameAutoPlay(true)
                    videoSession?.playing(
                        event.positionInMillis,
                        arrayOf(CustomEventValue("autoPlay", autoPlay.toString())),
                    )
                } else {
                    videoSession?.bufferStop(event.positionInMillis)
                }
            }
            VideoPlayerEvent.Type.PAUSED -> {
                videoSession?.paused(event.positionInMillis)
            }
            VideoPlayerEvent.Type.ENDED -> {
                videoSession?.ended(event.positionInMillis)
            }
            VideoPlayerEvent.Type.STOPPED -> {
                videoSession?.exited(event.positionInMillis)
            }
            VideoPlayerEvent.Type.ERROR -> {
                videoSession?.error(event.positionInMillis)
            }
            VideoPlayerEvent.Type.POSITION_UPDATED -> {
                videoSession?.positionUpdated(event.positionInMillis)
            }
            VideoPlayerEvent.Type.PLAYBACK_STATS_CHANGED -> {
                // The bitrates and frame size come from the event's video, not from a stats event.
                val playbackStats = event.video.playbackStats
                val audioStream = AudioStream(playbackStats.audioBitrate)
                val videoStream =
                    VideoStream(playbackStats.videoBitrate, playbackStats.width, playbackStats.height)

                videoSession?.streamUpdated(videoStream, audioStream, event.positionInMillis)
            }
        }

        // Update last event
        this.lastEventType[event.videoSession.sessionId] = event.type
    }

    /**
     * Stats events carry the session id directly, hence the second overload.
     */
    private fun getVideoSession(event: VideoPlayerEvent): VideoPlayback? = this.videoPlaybacks[event.videoSession.sessionId]

    private fun getVideoSession(event: VideoPlayerStatsEvent): VideoPlayback? = this.videoPlaybacks[event.sessionId]

    private fun getLastEventType(event: VideoPlayerEvent): Int? = this.lastEventType[event.videoSession.sessionId]

    /**
     * A null event, or any type other than COMPLETED and HEART_BEAT, does nothing.
     */
    override fun handle(event: VideoPlayerStatsEvent?) {
        when (event?.type) {
            VideoPlayerStatsEvent.Type.COMPLETED -> {
                // event is smart-cast to non-null here because its type matched COMPLETED.
                event.let {
                    val videoSession = getVideoSession(event)
                    videoSession?.completion()
                }
            }
            VideoPlayerStatsEvent.Type.HEART_BEAT -> tracker.heartbeat()
            else -> Unit
        }
    }

    /**
     * Only the first call after a reset takes effect. LOADING clears the start time and playing
     * clears the autoPlay flag.
     */
    fun setTimeToFirstFrameStartTime(autoPlay: Boolean) {
        if (timeToFirstFrameAutoPlay == null) {
            timeToFirstFrameAutoPlay = autoPlay
        }
        if (timeToFirstFrameStartTime == null) {
            timeToFirstFrameStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Returns false when no flag has been set since the last reset.
     */
    private fun getTimeToFirstFrameAutoPlay(reset: Boolean): Boolean {
        val value = timeToFirstFrameAutoPlay
        if (reset) {
            timeToFirstFrameAutoPlay = null
        }
        return value ?: false
    }

    /**
     * Always clears the start time, even when it was already null, and returns -1 in that case.
     */
    private fun getTimeToFirstFrameStartTimeAndReset(): Long {
        val value = timeToFirstFrameStartTime
        timeToFirstFrameStartTime = null
        return value ?: -1
    }
}
