/*
 * Turns the playhead time into a fraction of the duration, giving 0 when the duration is zero.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.State

private class PositionFraction(
    private val durationMs: Long,
    private val playheadPosition: State<Long>
) : () -> Float {
    override fun invoke() =
        if (durationMs != 0L) playheadPosition.value.toFloat() / durationMs else 0f
}
