/*
 * Gives the scrubber's travel width: the whole bar when center-anchored, otherwise the bar minus
 * the measured scrubber width.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState

private class BoundWidth(
        private val scrubberCenterAsAnchor: Boolean,
        private val barWidth: Float,
        private val scrubberWidth: MutableState<Int>
) : () -> Float {
    /**
     * Example: a 300 px bar and a 20 px scrubber without center anchoring give 280 px.
     */
    override fun invoke(): Float = if (scrubberCenterAsAnchor) barWidth else barWidth -
        scrubberWidth.value
}
