package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.event.VideoPlayerEventListener
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

/**
 * Reports the videos of a legacy player to Kilkaya with the screen's statistics: each loaded
 * video, its start when the user started it (manualStart; an automatic start, such as the next
 * video of a playlist, is not a manual start) and its end, once per video session.
 */
class VideoPlayerStatisticsReporter(
    kilkayaStatistics: Map<String, String>?,
    private val kilkayaTracker: KilkayaTracker
) : VideoPlayerEventListener {

    private val statistics = kilkayaStatistics.orEmpty()

    var manualStart = true

    private var startedSession: String? = null
    private var endedSession: String? = null

    override fun handle(event: VideoPlayerEvent) {
        val session = event.videoSession ?: return
        val video = event.video ?: return
        val progress = (event.positionInMillis / 1000).toInt()
        when (event.type) {
            VideoPlayerEvent.Type.LOADED ->
                kilkayaTracker.onVideoLoaded(statistics, "", video.contentDuration, video.svtId, video.isLive)
            VideoPlayerEvent.Type.PLAYING -> if (manualStart && startedSession != session.sessionId) {
                startedSession = session.sessionId
                kilkayaTracker.onVideoStarted(statistics, progress, "", video.contentDuration, video.svtId, video.isLive)
            }
            VideoPlayerEvent.Type.ENDED, VideoPlayerEvent.Type.STOPPED -> if (endedSession != session.sessionId) {
                endedSession = session.sessionId
                kilkayaTracker.onVideoEnded(statistics, progress, "", video.contentDuration, video.svtId, video.isLive)
            }
        }
    }
}
