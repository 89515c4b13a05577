/*
 * Turns player events into calls on one tracker playback session at a time. A MediaItemTransition
 * opens a new VideoPlayback, and most later events pass through assureStart, which sends a start
 * carrying the autoplay value before the event's own call. Errors, playback end and exited drop
 * the session, so further events do nothing until the next transition. reportDuration feeds
 * position updates from a separate progress source and sends completion at most once per session.
 * setAutoEnd and setT1 should be called before events arrive, since every start reads them.
 */
package se.norsazo.player.analytics

import se.norsazo.datacollector.AudioStream
import se.norsazo.datacollector.CustomEventValue
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.VideoEventValuesBuilder
import se.norsazo.datacollector.VideoPlayback
import se.norsazo.datacollector.VideoStream
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.analytics.EventTime
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track

/**
 * With a null tracker no session is ever created, so every event and progress call does nothing
 * beyond the flag checks.
 */
class HelixReporter(
    private val tracker: Tracker? = null,
) {

    /**
     * Sent as the autoplay custom value on every start, and also selects which start overload
     * sendStart uses.
     */
    private var autoEnd = false
    /**
     * Keeps completion to at most once per session; it is reset only when a session is built for a
     * non-null media item.
     */
    private var completed = false
    /**
     * Passed to start only when autoEnd is false; it stays 0 until setT1 is called.
     */
    private var t1: Long = 0
    /**
     * Null before the first media item, after an error, an end or an exit, and after a transition
     * to a null item.
     */
    private var videoPlayback: VideoPlayback? = null
    /**
     * When false, every public report call returns at once and leaves the session state untouched.
     */
    private var enableReporting = true

    /**
     * tracksProvider is evaluated only inside the IsPlaying branch, and only when a session
     * exists.
     */
    fun reportHelix(
        event: Event,
        tracksProvider: () -> AvailableTracks?,
    ) {
        if (!enableReporting) return
        when (event) {
            is Event.IsPlaying -> {
                videoPlayback?.assureStart {
                    val tracks = tracksProvider()
                    val audioTrack = tracks?.selectedAudioTrack()
                    val textTrack = tracks?.selectedTextTrack()
                    val valueBuilder = VideoEventValuesBuilder().apply {
                        // A missing subtitle or audio track is reported as FALLBACK_OFF rather
                        // than left out.
                        addPlayerSubtitle(textTrack?.label ?: FALLBACK_OFF)
                        addPlayerAudio(audioTrack?.label ?: FALLBACK_OFF)
                    }
                    // playing is sent only on entering the playing state, so repeated IsPlaying
                    // events do not duplicate it; the paused branch uses the opposite check.
                    if (!isInPlayingState) {
                        this
                            .playing(
                                event.eventTime.currentPlaybackPositionMs,
                                valueBuilder.build()
                            )
                    }
                }
            }
            is Event.IsPaused -> {
                videoPlayback?.assureStart {
                    if (isInPlayingState)
                        paused(event.eventTime.currentPlaybackPositionMs)
                }
            }
            is Event.LoadError -> {
                // Errors skip assureStart, so no start is sent here; the session is then cleared
                // and later events are ignored until the next MediaItemTransition.
                videoPlayback?.apply {
                    error(event.eventTime.currentPlaybackPositionMs)
                    videoPlayback = null
                }
            }
            is Event.PlayerError -> {
                videoPlayback?.apply {
                    error(event.eventTime.currentPlaybackPositionMs)
                    videoPlayback = null
                }
            }
            is Event.MediaItemTransition -> {
                // Each transition replaces the session, and a null media item leaves it null.
                tracker?.let { tracker ->
                    videoPlayback =
                        createNewPlayback(
                            tracker,
                            event.mediaItem,
                            event.eventTime
                        )
                }
            }
            is Event.BufferingStarted -> {
                videoPlayback?.assureStart {
                    bufferStart(event.eventTime.currentPlaybackPositionMs)
                }
            }
            is Event.BufferingStopped -> {
                videoPlayback?.assureStart {
                    bufferStop(event.eventTime.currentPlaybackPositionMs)
                }
            }
            is Event.PlaybackEnded -> {
                videoPlayback?.assureStart {
                    // Reports the item's full duration rather than the current position, then
                    // clears the session.
                    ended(event.mediaItemDurationMillis)
                    videoPlayback = null
                }
            }
            is Event.SeekStarted -> {
                videoPlayback?.assureStart {
                    seekStart(event.eventTime.currentPlaybackPositionMs)
                }
            }
            is Event.SeekStopped -> {
                videoPlayback?.assureStart {
                    seekStop(event.eventTime.currentPlaybackPositionMs)
                }
            }
            is Event.TracksChanged -> {
                val audioTrack = event.tracks.selectedAudioTrack()
                val videoFormat = event.tracks.selectedVideoTrack()?.selectedVideoFormat()
                // streamUpdated needs both the audio bitrate and the selected video format, so if
                // either is missing the change is not reported.
                if (audioTrack != null && videoFormat != null) {
                    videoPlayback?.assureStart {
                        streamUpdated(
                            VideoStream(videoFormat.bitrate, videoFormat.width, videoFormat.height),
                            AudioStream(audioTrack.bitrate),
                            event.eventTime.currentPlaybackPositionMs
                        )
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * For example, a report at 95000 ms with sendCompleted true posts that position plus
     * completion, and later reports post the position only.
     */
    fun reportDuration(progressState: AnalyticsProgressReport) {
        if (!enableReporting) return
        videoPlayback?.apply {
            positionUpdated(progressState.progressMillis)
            if (progressState.sendCompleted && !completed) {
                completion()
                completed = true
            }
        }
    }

    /**
     * Clears the session even when none existed; with reporting disabled it returns early and
     * keeps the session.
     */
    fun exited(progress: Long) {
        if (!enableReporting) return
        videoPlayback?.exited(progress)
        videoPlayback = null
    }

    private fun createNewPlayback(
        tracker: Tracker,
        mediaTrack: MediaTrack?,
        eventTime: EventTime
    ): VideoPlayback? {
        return mediaTrack?.run {
            // Reset inside run, so the flag restarts only when a real session is built.
            completed = false
            // The transition's realtimeMs, as text, is passed along with svtId.
            VideoPlayback(tracker, eventTime.realtimeMs.toString(), svtId)
        }
    }

    /**
     * A start is sent before every wrapped event, not just the first; this class does not track
     * whether one was already sent.
     */
    private fun VideoPlayback.assureStart(block: VideoPlayback.() -> Unit) {
        sendStart(this)
        block.invoke(this)
    }

    private fun sendStart(videoPlayable: VideoPlayback) {
        val eventValues = arrayOf(CustomEventValue("autoplay", autoEnd.toString()))
        // With autoEnd the plain start is used; otherwise the three-argument form also passes true
        // and t1.
        if (autoEnd)
            videoPlayable.start(eventValues)
        else
            videoPlayable.start(eventValues, true, t1)
    }

    fun setAutoEnd(autoEnd: Boolean) { this.autoEnd = autoEnd }
    fun setEnableReporting(enable: Boolean) { this.enableReporting = enable }
    fun setT1(realtimeMs: Long) { this.t1 = realtimeMs }

    companion object {
        const val FALLBACK_OFF = "Off"
    }
}
