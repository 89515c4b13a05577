/*
 * Flow wrapper that, on each collect, collects the upstream through a ProgressFilterCollector, so
 * progress values are held back while casting.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import se.norsazo.player.common.model.state.ProgressState

class ProgressFilterFlow(
    private val upstream: Flow<ProgressState>,
    private val manager: PlayerManager,
) : Flow<ProgressState> {
    override suspend fun collect(collector: FlowCollector<ProgressState>) {
        return upstream.collect(ProgressFilterCollector(collector, manager))
    }
}
