/*
 * Flow of booleans derived from upstream player states. Each collect runs upstream through the map
 * collector, which emits one boolean per state.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class RetryCastingMapFlow(
    private val upstream: Flow<PlayerState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RetryCastingMapCollector(collector))
    }
}
