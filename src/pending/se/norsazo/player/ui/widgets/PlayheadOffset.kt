/*
 * Gives the playhead's layout offset by passing the position fraction and the shared widths to
 * scrubberOffsetX. The result is truncated to an integer x, and y stays at 0, so the playhead only
 * moves horizontally.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class PlayheadOffset(
    private val positionFraction: State<Float>,
    private val boundWidth: State<Float>,
    private val scrubberWidth: MutableState<Int>
) : (Density) -> IntOffset {
    override fun invoke(density: Density) =
        IntOffset(
            scrubberOffsetX(
                boundWidth, scrubberWidth, positionFraction.value
            ).toInt(), 0
        )
}
