/*
 * Narrows a ProgressState stream to its WithMedia states: each emitted value is checked, and only
 * those states reach the wrapped collector.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.player.common.model.state.ProgressState

class ProgressForAnalyticsFilterCollector(
    private val collector: FlowCollector<ProgressState.WithMedia>,
) : FlowCollector<ProgressState> {
    override suspend fun emit(value: ProgressState) {
        if (value is ProgressState.WithMedia) {
            collector.emit(value)
        }
    }
}
