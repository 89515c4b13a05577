/*
 * Maps each PlayerState to a boolean that is true only for an Active state that is not started;
 * Initial and started states give false.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class RetryCastingMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        collector.emit(value is PlayerState.Active && value.isNotStarted)
    }
}
