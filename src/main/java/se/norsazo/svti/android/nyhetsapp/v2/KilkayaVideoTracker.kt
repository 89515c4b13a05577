/*
 * Forwards player events for one playback to the Kilkaya tracker as load, start and end reports.
 * Each report carries the fixed statistics map plus the title, duration, id and live flag read
 * from the player's current state. Two flags ensure that start and end are reported at most once
 * per instance. Load has no such guard, so every metadata update reports again.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import se.norsazo.player.PlayerManager
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

class KilkayaVideoTracker(val kilkayaStatistics: Map<String, String>, val kilkayaTracker: KilkayaTracker) {

    /**
     * Cleared on the first IsPlaying event even when no media is current, so a start skipped for
     * lack of media is never retried.
     */
    var isFirstTimePlaying = true
    var hasFinished = false

    /**
     * Metadata reports the load, the first playing event the start and the end of playback the
     * end; other events report nothing.
     */
    fun onEvent(event: Event, player: PlayerManager) {
        when (event) {
            is Event.MetaDataUpdated -> onLoad(player)
            is Event.IsPlaying -> onPlaying(player)
            is Event.PlaybackEnded -> onEnd(player)
            else -> Unit
        }
    }

    fun onLoad(player: PlayerManager) {
        // With no current media, nothing is reported.
        val media = player.playerState.value.currentMedia ?: return
        val isLive = player.playerState.value.isLive
        kilkayaTracker.onVideoLoaded(
            kilkayaStatistics,
            media.title,
            media.durationSeconds?.toInt() ?: 0,
            media.svtId,
            isLive
        )
    }

    fun onPlaying(player: PlayerManager) {
        if(isFirstTimePlaying) {
            isFirstTimePlaying = false

            val media = player.playerState.value.currentMedia ?: return
            val isLive = player.playerState.value.isLive

            kilkayaTracker.onVideoStarted(
                kilkayaStatistics,
                player.progressState.value.progressSeconds().toInt(),
                media.title,
                media.durationSeconds?.toInt() ?: 0,
                media.svtId,
                isLive
            )
        }
    }

    fun onEnd(player: PlayerManager) {
        if(!hasFinished) {
            // Set before the media check, so later PlaybackEnded events report nothing even if
            // this one had no media.
            hasFinished = true

            val media = player.playerState.value.currentMedia ?: return
            val isLive = player.playerState.value.isLive

            kilkayaTracker.onVideoEnded(
                kilkayaStatistics,
                player.progressState.value.progressSeconds().toInt(),
                media.title,
                media.durationSeconds?.toInt() ?: 0,
                media.svtId,
                isLive
            )
        }
    }
}
