/*
 * Flow that forwards upstream player states only while casting. Each collect call runs upstream
 * through a new casting filter collector built with the manager.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class RetryCastingFilterFlow(
    private val upstream: Flow<PlayerState>,
    private val manager: PlayerManager,
) : Flow<PlayerState> {
    override suspend fun collect(collector: FlowCollector<PlayerState>) {
        upstream.collect(RetryCastingFilterCollector(collector, manager))
    }
}
