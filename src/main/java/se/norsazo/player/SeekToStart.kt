/*
 * Seeks the given player to position zero of the current item.
 */
package se.norsazo.player

import androidx.media3.common.Player

internal object SeekToStart : (Player) -> Unit {
    override fun invoke(player: Player) = player.seekTo(0)
}
