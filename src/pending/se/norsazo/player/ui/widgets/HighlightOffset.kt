/*
 * Places a highlight marker along the bar. The marker's time becomes a fraction of the duration,
 * which goes to scrubberOffsetX with the same travel width and scrubber width the playhead uses.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import se.norsazo.player.common.model.tracks.BaseHighlight

private class HighlightOffset(
        private val item: BaseHighlight,
        private val durationMs: Long,
        private val boundWidth: State<Float>,
        private val scrubberWidth: MutableState<Int>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Example: a highlight at 15000 ms in 60000 ms gives 0.25.
        val itemPositionFraction = item.positionMillis.toFloat() / durationMs
        // The x value is truncated to whole pixels and y stays 0.
        return IntOffset(scrubberOffsetX(boundWidth, scrubberWidth, itemPositionFraction).toInt(), 0)
    }
}
