/*
 * Forwards player events and progress to a Nielsen AppSdk, one media item at a time. A
 * MediaItemTransition clears the per-item state and, when the item has statistics, sends play and
 * then metadata; MetaDataUpdated retries that load only while nothing is loaded. The first
 * IsPlaying sets the playhead once for on-demand items and opens the gate for reportDuration's
 * playhead updates. IsPaused stops reporting, and QueueFinished or exited ends it at most once per
 * item.
 */
package se.norsazo.player.analytics

import com.nielsen.app.sdk.AppSdk

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.analytics.metaDataJsonString
import se.norsazo.player.common.model.analytics.playJsonString
import se.norsazo.player.common.model.tracks.MediaTrack

class NielsenReporter(
    private val nielsen: AppSdk? = null,
    private val nielsenChannelName: String? = null,
    private val userId: String? = null
) {
    private var autoEnd = false
    /**
     * Prevents end from being sent twice; only MediaItemTransition clears it.
     */
    private var isNielsenEnded: Boolean = false
    private var sentFirstPlay: Boolean = false
    private var currentItem: MediaTrack? = null
    private var enableReporting = true

    fun reportNielsen(event: Event) {
        if (!enableReporting) return
        val nielsen = this.nielsen ?: return
        when (event) {
            is Event.IsPlaying -> {
                // Set even when no item is loaded, so this branch runs once until the next
                // transition or exit.
                if (!sentFirstPlay) {
                    sentFirstPlay = true
                    val currentItem = currentItem ?: return
                    // Channels and live media get no initial playhead.
                    if (!currentItem.isChannel() && !currentItem.isMediaLive())
                        nielsen.setPlayheadPosition(
                            event.eventTime.currentPlaybackPositionMs.let {
                                // Truncates the value, so 12345 ms becomes 12 s.
                                TimeUnit.MILLISECONDS.toSeconds(it)
                            }
                        )
                }
            }
            is Event.IsPaused -> {
                nielsen.stop()
            }
            is Event.QueueFinished -> {
                exited()
            }
            is Event.MediaItemTransition -> {
                isNielsenEnded = false
                sentFirstPlay = false
                currentItem = null
                event.mediaItem?.let { currentItem ->
                    loadMetaData(nielsen, currentItem)
                }
            }
            is Event.MetaDataUpdated -> {
                event.mediaItem?.let { currentItem ->
                    loadMetaData(nielsen, currentItem)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    fun reportDuration(progressState: AnalyticsProgressReport) {
        if (!enableReporting) return
        nielsen?.apply {
            if (sentFirstPlay) setPlayheadPosition(progressState.progressSeconds)
        }
    }

    fun exited() {
        // sentFirstPlay and currentItem below are reset even when reporting is off.
        if (!isNielsenEnded && enableReporting) {
            nielsen?.end()
            isNielsenEnded = true
        }
        sentFirstPlay = false
        currentItem = null
    }

    private fun loadMetaData(sdk: AppSdk, playable: MediaTrack) {
        // Only the first successful load per item counts; the transition branch clears currentItem
        // first.
        if (currentItem != null) return
        playable.mmsStatistics?.let {
            // play is sent before loadMetadata, and nielsenChannelName falls back to svtplay when
            // null; without statistics nothing is sent and a later MetaDataUpdated can retry.
            sdk.play(JSONObject(playJsonString(nielsenChannelName ?: "svtplay")))
            sdk.loadMetadata(JSONObject(metaDataJsonString(userId, it, autoEnd)))
            currentItem = playable
        }
    }

    fun setAutoEnd(autoEnd: Boolean) { this.autoEnd = autoEnd }
    fun setEnableReporting(enable: Boolean) { this.enableReporting = enable }
}
