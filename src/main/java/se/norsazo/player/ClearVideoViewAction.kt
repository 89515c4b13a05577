/*
 * Stateless action that detaches the video surface from the given player.
 */
package se.norsazo.player

import androidx.media3.common.Player

object ClearVideoViewAction : (Player) -> Unit {
    override fun invoke(player: Player) {
        player.clearVideoSurface()
    }
}
