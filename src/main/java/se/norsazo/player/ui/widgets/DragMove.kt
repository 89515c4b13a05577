/*
 * Handles each horizontal drag step by moving the playhead fraction by dx pixels along the travel
 * width. It clamps the result to the bar, stores the new scrub time and reports it.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.roundToLong
import kotlin.ranges.coerceIn

private class DragMove(
        private val durationMs: Long,
        private val positionFraction: State<Float>,
        private val boundWidth: State<Float>,
        private val scrubPosition: MutableState<Long>,
        private val currentOnScrubMove: State<((Long) -> Unit)?>
) : (Float) -> Unit {
    override fun invoke(dx: Float) {
        // The fraction is turned into pixels, shifted by dx and turned back; for example, 0.5 of
        // 200 px plus 20 px gives 0.6.
        val newPositionFraction =
            ((positionFraction.value * boundWidth.value + dx) / boundWidth.value).coerceIn(
                0F, 1F
            )

        // With 60000 ms, a fraction of 0.6 stores 36000 ms.
        scrubPosition.value = (newPositionFraction * durationMs).roundToLong()
        currentOnScrubMove.value?.invoke(scrubPosition.value)
    }
}
