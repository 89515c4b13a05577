/*
 * Applies a media item change to the shared state flow and returns the new value. Automatic
 * transitions take the index from the player, other reasons keep it. Tracks are always reset to
 * not loaded.
 */
package se.norsazo.player

import androidx.media3.common.Player

import kotlinx.coroutines.flow.updateAndGet

import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.tracks.AvailableTracks

internal class MediaItemTransitionUpdate(
    private val manager: PlayerManager,
    private val reason: Int,
) : (Player) -> PlayerState {
    override fun invoke(player: Player): PlayerState =
        manager.playerStateLocal.updateAndGet { state ->
            when (state) {
                is PlayerState.Initial -> state
                is PlayerState.Active -> state.copy(
                    currentMediaIndex = if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                        // Only automatic advances reread the index; seeks and playlist changes
                        // keep the stored one.
                        manager.getCurrentMediaIndex(player)
                    } else state.currentMediaIndex,
                    tracks = AvailableTracks.getNotLoaded(),
                )
            }
        }
}
