/*
 * Action that releases the player held by the given MediaSession each time it is invoked.
 */
package se.norsazo.player

import androidx.media3.common.Player
import androidx.media3.session.MediaSession

internal class ReleaseMediaSessionAction(
    private val session: MediaSession,
) : (Player) -> Unit {

    override fun invoke(player: Player) {
        session.player.release()
    }
}
