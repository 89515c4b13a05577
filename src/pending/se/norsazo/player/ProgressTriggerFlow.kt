/*
 * Turns a flow of PlayerState into a flow of isPlaying flags. It emits one Boolean for each
 * upstream state and collects upstream only while it is itself being collected.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class ProgressTriggerFlow(
    private val stateFlow: Flow<PlayerState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        stateFlow.collect(ProgressTriggerCollector(collector))
}
