package se.norsazo.datacollector

/**
 * Reports one playback of one video to the Tracker: a start event once, then the play, pause, end
 * and heartbeat video events of the player's state changes.
 */
class VideoPlayback(
    private val tracker: Tracker,
    private val playbackId: String,
    private val contentId: String
) {
    var mediaType: MediaType = MediaType.OnDemand

    var isInPlayingState: Boolean = false
        private set

    private var started = false
    private var lastVideoEvent = 0L

    private val isLive: Boolean
        get() = mediaType != MediaType.OnDemand

    /**
     * Sends the start once; later calls do nothing. With ttff set, t1 is the time
     * (System.currentTimeMillis) the playback was asked for, and the time from it to now goes with
     * the start as time to first frame.
     */
    fun start(eventValues: Array<CustomEventValue> = emptyArray(), ttff: Boolean = false, t1: Long = 0L) {
        if (started) return
        started = true
        val builder = VideoEventValuesBuilder(eventValues)
        if (ttff) {
            builder.addTTFF((System.currentTimeMillis() - t1).toDouble())
        }
        tracker.trackVideoStartOrCompletion("start", contentId, CONTENT_TYPE, *builder.build())
    }

    fun completion() {
        tracker.trackVideoStartOrCompletion("completion", contentId, CONTENT_TYPE)
    }

    fun playing(position: Long, eventValues: Array<CustomEventValue> = emptyArray()) {
        isInPlayingState = true
        send(VideoEventType.Play, null, position, *eventValues)
    }

    fun paused(position: Long) {
        isInPlayingState = false
        send(VideoEventType.Pause, null, position)
    }

    fun bufferStart(position: Long) {
        isInPlayingState = false
        send(VideoEventType.Pause, VideoEventSubType.Buffer, position)
    }

    fun bufferStop(position: Long) {
        isInPlayingState = true
        send(VideoEventType.Play, VideoEventSubType.Buffer, position)
    }

    fun seekStart(position: Long) {
        isInPlayingState = false
        send(VideoEventType.Pause, VideoEventSubType.Seek, position)
    }

    fun seekStop(position: Long) {
        isInPlayingState = true
        send(VideoEventType.Play, VideoEventSubType.Seek, position)
    }

    fun ended(position: Long) {
        isInPlayingState = false
        send(VideoEventType.End, VideoEventSubType.Ended, position)
    }

    fun exited(position: Long) {
        isInPlayingState = false
        send(VideoEventType.End, VideoEventSubType.Exited, position)
    }

    fun error(position: Long) {
        isInPlayingState = false
        send(VideoEventType.End, VideoEventSubType.Error, position)
    }

    /**
     * While playing, sends a heartbeat when the last video event of this playback is at least
     * a heartbeat interval old.
     */
    fun positionUpdated(position: Long) {
        if (isInPlayingState &&
            System.currentTimeMillis() - lastVideoEvent >= InternalConstants.HEARTBEAT_INTERVAL_MILLIS
        ) {
            send(VideoEventType.Heartbeat, null, position)
        }
    }

    fun streamUpdated(videoStream: VideoStream, audioStream: AudioStream, position: Long) {
        send(
            VideoEventType.Heartbeat, VideoEventSubType.StreamUpdated, position,
            CustomEventValue("videoBitrate", numericValue = videoStream.bitrate.toDouble()),
            CustomEventValue("videoWidth", numericValue = videoStream.width.toDouble()),
            CustomEventValue("videoHeight", numericValue = videoStream.height.toDouble()),
            CustomEventValue("audioBitrate", numericValue = audioStream.bitrate.toDouble())
        )
    }

    private fun send(
        type: VideoEventType,
        subType: VideoEventSubType?,
        position: Long,
        vararg eventValues: CustomEventValue
    ) {
        lastVideoEvent = System.currentTimeMillis()
        tracker.trackVideo(
            type = type,
            subType = subType,
            currentPositionInMillis = position,
            playbackId = playbackId,
            contentId = contentId,
            isLive = isLive,
            eventValues = *arrayOf(*eventValues, CustomEventValue("mediaType", mediaType.value))
        )
    }

    companion object {
        private const val CONTENT_TYPE = "video"
    }
}
