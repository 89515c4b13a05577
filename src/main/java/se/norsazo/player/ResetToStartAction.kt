/*
 * Action that seeks the given player to position zero of its current item.
 */
package se.norsazo.player

import androidx.media3.common.Player

internal object ResetToStartAction : (Player) -> Unit {

    override fun invoke(player: Player) {
        player.seekTo(0)
    }
}
