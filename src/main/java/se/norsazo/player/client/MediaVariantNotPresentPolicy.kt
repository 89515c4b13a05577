/*
 * Retries loads that fail because media variants are not yet present. For that exception it
 * returns C.TIME_UNSET once the deadline has passed, and otherwise uses retryMillis for the video;
 * other errors get the default handling.
 */
package se.norsazo.player.client

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

internal class MediaVariantNotPresentPolicy : DefaultLoadErrorHandlingPolicy() {
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        if (loadErrorInfo.exception is MediaVariantsNotPresentException) {
            val e = loadErrorInfo.exception as MediaVariantsNotPresentException
            return if (e.isPastDeadline(loadErrorInfo.loadEventInfo.loadDurationMs)) {
                C.TIME_UNSET
            } else {
                retryMillis(e.video)
            }
        }
        return super.getRetryDelayMsFor(loadErrorInfo)
    }

    /**
     * Manifest loads get an effectively unlimited retry count, so their retrying ends only when a
     * delay of C.TIME_UNSET is returned.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int =
        if (dataType == C.DATA_TYPE_MANIFEST) Int.MAX_VALUE
        else super.getMinimumLoadableRetryCount(dataType)
}
