/*
 * Hands a track change to the manager, pairing the captured Tracks with the player supplied by the
 * holder.
 */
package se.norsazo.player

import androidx.media3.common.Player
import androidx.media3.common.Tracks

internal class TracksUpdate(
    private val manager: PlayerManager,
    private val tracks: Tracks,
) : (Player) -> Unit {
    override fun invoke(player: Player) {
        manager.updateTrackState(player, tracks)
    }
}
