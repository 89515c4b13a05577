/*
 * Flow that yields only the WithMedia states of its upstream. Each collect call wraps the
 * downstream collector in the filtering collector and collects upstream through it.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.ProgressState

class ProgressForAnalyticsFilterFlow(
    private val upstream: Flow<ProgressState>,
) : Flow<ProgressState.WithMedia> {
    override suspend fun collect(collector: FlowCollector<ProgressState.WithMedia>) {
        upstream.collect(ProgressForAnalyticsFilterCollector(collector))
    }
}
