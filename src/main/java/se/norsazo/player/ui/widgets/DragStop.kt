/*
 * Ends a scrub by reporting the last scrub position. It then clears scrubbing, so the playhead
 * goes back to the player's current position.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class DragStop(
        private val currentOnScrubStop: State<((Long) -> Unit)?>,
        private val scrubPosition: MutableState<Long>,
        private val scrubbing: MutableState<Boolean>
) : suspend (CoroutineScope, Float) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, velocity: Float) {
        // Only the last dragged position is reported.
        currentOnScrubStop.value?.invoke(scrubPosition.value)
        scrubbing.value = false
    }
}
