/*
 * Action that seeks the player to its current item's default position.
 */
package se.norsazo.player

import androidx.media3.common.Player

internal object ResumeAction : (Player) -> Unit {

    override fun invoke(player: Player) {
        player.seekToDefaultPosition()
    }
}
