/*
 * Computes the progress fields of one analytics report at construction: milliseconds, whole
 * seconds, and whether the item counts as completed.
 */
package se.norsazo.player.analytics

import androidx.media3.common.util.Clock
import java.util.concurrent.TimeUnit
import se.norsazo.player.common.model.tracks.MediaTrack

class AnalyticsProgressReport(progress: Long?, duration: Long?, mediaTrack: MediaTrack) {
    var sendCompleted: Boolean
    var progressSeconds: Long
    var progressMillis: Long

    init {
        val liveMediaPosition = Clock.DEFAULT.currentTimeMillis()
        // Channels use the current wall-clock time instead of the given progress; a null progress
        // counts as 0.
        progressMillis = if (!mediaTrack.isChannel()) progress ?: 0 else liveMediaPosition
        progressSeconds = if (mediaTrack.isMediaLive()) {
            val liveStartTimeUtc = mediaTrack.mmsStatistics?.liveStartTimeUtc
            progressSecondsLive(liveStartTimeUtc, progressMillis)
        } else {
            progressSeconds(progressMillis)
        }
        sendCompleted = sendCompleted(mediaTrack.isChannel(), progressMillis, duration ?: 1L)
    }

    private fun progressSeconds(progressMillis: Long): Long {
        return TimeUnit.MILLISECONDS.toSeconds(progressMillis)
    }

    private fun progressSecondsLive(liveStartTimeUtc: Long?, progressMillis: Long): Long {
        if (liveStartTimeUtc == null) return 0
        val startTime = TimeUnit.SECONDS.toMillis(liveStartTimeUtc)
        // Example: a start of 1000 s and a progress of 5500 ms give 1005500 ms, truncated to 1005
        // s.
        return TimeUnit.MILLISECONDS.toSeconds(startTime + progressMillis)
    }

    private fun sendCompleted(
        isChannel: Boolean,
        progressMillis: Long,
        durationMillis: Long
    ): Boolean {
        // Channels never count as completed. Otherwise the threshold is 90 percent: 54000 of 60000
        // ms is exactly 90, so the result is true. A null duration becomes 1 ms.
        return !isChannel && progressMillis.toDouble() / durationMillis * 100 >= 90
    }
}
