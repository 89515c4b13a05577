/*
 * Forwards each value's isPlaying flag downstream. Every value must be a PlayerState, or the cast
 * throws ClassCastException.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.PlayerState

class ProgressTriggerCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as PlayerState).isPlaying)
}
