/*
 * Passes a PlayerState on only while the manager's player holder reports casting. The flag is read
 * again for every emitted value.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class RetryCastingFilterCollector(
    private val collector: FlowCollector<PlayerState>,
    private val manager: PlayerManager,
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        val playerHolder = manager.playerHolder
        val isCasting = playerHolder.isCasting
        if (isCasting) collector.emit(value)
    }
}
