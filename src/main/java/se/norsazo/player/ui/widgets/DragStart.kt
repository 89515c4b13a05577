/*
 * Starts a scrub where the finger lands. It marks scrubbing, maps the touch x to a time on the bar
 * and reports that starting time. Scrubbing is set first, so PlayheadPosition shows the scrub
 * position instead of playback.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToLong
import kotlin.ranges.coerceIn

private class DragStart(
        private val contentLeftPadding: Float,
        private val durationMs: Long,
        private val scrubbing: MutableState<Boolean>,
        private val scrubberCenterAsAnchor: Boolean,
        private val scrubberWidth: MutableState<Int>,
        private val boundWidth: State<Float>,
        private val scrubPosition: MutableState<Long>,
        private val currentOnScrubStart: State<((Long) -> Unit)?>
) : suspend (CoroutineScope, Offset) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, offset: Offset) {
        scrubbing.value = true

        // The touch offset includes the content's left padding, so the padding is removed before
        // the point is mapped onto the bar.
        val offsetXWithoutPadding = offset.x - contentLeftPadding
        // Without center anchoring, the touch point is taken as the middle of the scrubber
        val offsetX =
            if (scrubberCenterAsAnchor) offsetXWithoutPadding else offsetXWithoutPadding - (scrubberWidth.value / 2)

        // Example: x 150 on a 300 px travel width with 60000 ms gives 30000 ms; touches outside
        // the bar clamp to 0 or durationMs.
        scrubPosition.value = ((offsetX / boundWidth.value) * durationMs).roundToLong()
            .coerceIn(0, durationMs)
        currentOnScrubStart.value?.invoke(scrubPosition.value)
    }
}
