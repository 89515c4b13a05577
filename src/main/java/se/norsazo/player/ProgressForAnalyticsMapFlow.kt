/*
 * Flow that maps upstream WithMedia progress states into analytics reports. Collecting it collects
 * upstream through the map collector, which reads the current track from the given manager.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.analytics.AnalyticsProgressReport
import se.norsazo.player.common.model.state.ProgressState

class ProgressForAnalyticsMapFlow(
    private val upstream: Flow<ProgressState.WithMedia>,
    private val manager: PlayerManager,
) : Flow<AnalyticsProgressReport> {
    override suspend fun collect(collector: FlowCollector<AnalyticsProgressReport>) {
        upstream.collect(ProgressForAnalyticsMapCollector(collector, manager))
    }
}
