/*
 * Turns each WithMedia progress state into an AnalyticsProgressReport that pairs its progress and
 * duration with the current media item from the manager's local player state.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.analytics.AnalyticsProgressReport
import se.norsazo.player.common.model.state.ProgressState

class ProgressForAnalyticsMapCollector(
    private val collector: FlowCollector<AnalyticsProgressReport>,
    private val manager: PlayerManager,
) : FlowCollector<ProgressState.WithMedia> {
    override suspend fun emit(value: ProgressState.WithMedia) {
        // The track is read when each value is emitted, so it reflects the player state at that
        // moment.
        val track = manager.playerStateLocal.value.currentMediaItem()
        val report = AnalyticsProgressReport(
            value.progressMillis,
            value.durationMillis,
            track,
        )
        collector.emit(report)
    }
}
