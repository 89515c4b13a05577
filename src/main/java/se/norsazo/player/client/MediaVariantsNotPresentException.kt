package se.norsazo.player.client

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Occurs when media variants are not present.
 * During a live event, its media variants will not be announced until the start time has passed.
 * Loading is retried until [isPastDeadline] returns true, after which
 * [MediaVariantNotPresentPolicy.getRetryDelayMsFor] returns C.TIME_UNSET and retrying stops.
 * @see MediaVariantNotPresentPolicy
 */
internal class MediaVariantsNotPresentException(@Suppress("MemberVisibilityCanBePrivate") val video: Video) : IOException() {
    /**
     * With a live start time, the video decides the deadline. Otherwise loading gives up once it
     * has run past 30 minutes (1,800,000 ms).
     */
    fun isPastDeadline(loadDurationMs: Long): Boolean =
        if (video.liveStartTimeUTC != null) video.isPastDeadline() else loadDurationMs > TimeUnit.MINUTES.toMillis(30)

    companion object {
        // @see DefaultLoadErrorHandlingPolicy
        const val defaultRetryCount = Int.MAX_VALUE

        // @see DefaultLoadErrorHandlingPolicy
        // Retries are performed using retryMillis(video)
        val defaultRetryMillis: Long = TimeUnit.SECONDS.toMillis(15)
    }
}
