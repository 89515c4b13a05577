/*
 * Restarts playback at the default position, then prepares the player again.
 */
package se.norsazo.player

import androidx.media3.common.Player

internal object RecoverPlayback : (Player) -> Unit {
    override fun invoke(player: Player) {
        player.seekToDefaultPosition()
        player.prepare()
    }
}
