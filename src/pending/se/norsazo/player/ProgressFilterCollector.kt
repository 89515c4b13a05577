/*
 * Passes each progress value downstream only when not casting. The flag is checked for every
 * value, and values that arrive while casting are dropped.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector

import se.norsazo.player.common.model.state.ProgressState

class ProgressFilterCollector(
    private val downstream: FlowCollector<ProgressState>,
    private val manager: PlayerManager,
) : FlowCollector<ProgressState> {
    override suspend fun emit(value: ProgressState) {
        if (!manager.playerHolder.isCasting()) {
            downstream.emit(value)
        }
    }
}
