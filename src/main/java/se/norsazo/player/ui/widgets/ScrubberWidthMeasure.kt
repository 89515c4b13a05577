/*
 * Copies the scrubber's measured pixel width from layout into the shared state that the width and
 * offset calculations read.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class ScrubberWidthMeasure(
        private val scrubberWidth: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        scrubberWidth.value = coordinates.size.width
    }
}
