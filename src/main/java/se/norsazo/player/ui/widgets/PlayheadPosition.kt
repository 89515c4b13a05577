/*
 * Picks the time the playhead shows: the dragged position while scrubbing, otherwise the player's
 * current position, so playback updates don't override a drag.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class PlayheadPosition(
        private val scrubbing: MutableState<Boolean>,
        private val scrubPosition: MutableState<Long>,
        private val currentPosition: State<Long>
) : () -> Long {
    override fun invoke(): Long = if (scrubbing.value) scrubPosition.value else currentPosition.value
}
