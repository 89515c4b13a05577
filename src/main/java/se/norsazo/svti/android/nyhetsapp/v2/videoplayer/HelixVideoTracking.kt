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

/**
 * Keeps one VideoPlayback and the last event type per player session id, so buffering can be told
 * apart from playing.
 */
class HelixVideoTracking(private val tracker: Tracker) :
    VideoPlayerEventListener,
    VideoPlayerStatsEventListener {
    /**
     * Entries are never removed. A repeated type 0 for the same session id replaces the earlier
     * playback.
     */
    private var videoPlaybacks = mutableMapOf<String, VideoPlayback>()
    private var lastEventType = mutableMapOf<String, Int>()

    private var timeToFirstFrameStartTime: Long? = null
    private var timeToFirstFrameAutoPlay: Boolean? = null

    override fun handle(event: VideoPlayerEvent) {
        // Playback registered for this event's session, if any
        val videoSession = getVideoSession(event)
        // Previous event type seen for this session
        val lastEventType = getLastEventType(event)

        // Events for sessions without a playback are ignored here, but their type is still
        // recorded as the last event.
        when (event.type) {
            0 -> {
                val playback = VideoPlayback(tracker, event.videoSession.sessionId, event.video.programVersionId)
                videoPlaybacks[event.videoSession.sessionId] = playback
                // This passes the absolute start timestamp, not a duration. When none was set the
                // value is -1 and the flag argument is false.
                val timeToFirstFrame = getTimeToFirstFrameStartTimeAndReset()
                // This is read without clearing, so the first playing event reports the same
                // autoPlay value and then clears it.
                val autoPlay = getTimeToFirstFrameAutoPlay(false)
                playback.start(
                    arrayOf(CustomEventValue("autoPlay", autoPlay.toString())),
                    timeToFirstFrame != -1L,
                    timeToFirstFrame,
                )
            }
            1 -> {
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
            2 -> {
                videoSession?.bufferStart(event.positionInMillis)
            }
            3 -> {
                // Playing right after buffering ends the buffering rather than reporting playback
                if (lastEventType == null || lastEventType != 2) {
                    val autoPlay = getTimeToFirstFrameAutoPlay(true)
                    videoSession?.playing(
                        event.positionInMillis,
                        arrayOf(CustomEventValue("autoPlay", autoPlay.toString())),
                    )
                } else {
                    videoSession?.bufferStop(event.positionInMillis)
                }
            }
            4 -> {
                videoSession?.paused(event.positionInMillis)
            }
            5 -> {
                videoSession?.ended(event.positionInMillis)
            }
            6 -> {
                videoSession?.exited(event.positionInMillis)
            }
            10 -> {
                videoSession?.error(event.positionInMillis)
            }
            7 -> {
                videoSession?.positionUpdated(event.positionInMillis)
            }
            13 -> {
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

    private fun getVideoSession(event: VideoPlayerEvent): VideoPlayback? = this.videoPlaybacks[event.videoSession.sessionId]

    private fun getVideoSession(event: VideoPlayerStatsEvent): VideoPlayback? = this.videoPlaybacks[event.sessionId]

    private fun getLastEventType(event: VideoPlayerEvent): Int? = this.lastEventType[event.videoSession.sessionId]

    /**
     * A null event, or any type other than 1 and 2, does nothing.
     */
    override fun handle(event: VideoPlayerStatsEvent?) {
        when (event?.type) {
            1 -> {
                event.let {
                    val videoSession = getVideoSession(event)
                    videoSession?.completion()
                }
            }
            2 -> tracker.heartbeat()
            else -> Unit
        }
    }

    /**
     * Only the first call after a reset takes effect. Type 0 clears the start time and playing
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

    private fun getTimeToFirstFrameAutoPlay(reset: Boolean): Boolean {
        val value = timeToFirstFrameAutoPlay
        if (reset) {
            timeToFirstFrameAutoPlay = null
        }
        return value ?: false
    }

    private fun getTimeToFirstFrameStartTimeAndReset(): Long {
        val value = timeToFirstFrameStartTime
        timeToFirstFrameStartTime = null
        return value ?: -1
    }
}
