package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

/**
 * What the coordinator keeps of one video between plays: where it was, its length, whether it was
 * playing, the shape of its view, the type of the player's last event (status) and when the state
 * was made (release drops states older than a day).
 */
data class VideoState(
    val videoId: String,
    var positionInMillis: Long = 0,
    var lengthInSecs: Int = 0,
    var playWhenReady: Boolean = false,
    var aspectRatio: Float = VideoPlayerCoordinator.SIXTEEN_NINE,
    var isLive: Boolean = false,
    val timestamp: Long = System.currentTimeMillis(),
    var status: Int = 0,
    val statisticsLister: VideoPlayerStatisticsReporter? = null
)
