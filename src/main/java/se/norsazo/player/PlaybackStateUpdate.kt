/*
 * Handles a playback state change in three ordered steps on the shared state: refresh the loading
 * and casting flags, sync live data from the player once it is ready, then pause playback when the
 * listener reports the media as ended.
 */
package se.norsazo.player

import androidx.media3.common.Player

import kotlinx.coroutines.flow.update

import se.norsazo.player.common.model.state.Playback
import se.norsazo.player.common.model.state.PlayerState

internal class PlaybackStateUpdate(
    private val manager: PlayerManager,
    private val state: Int,
    private val listener: PlayerEventListener,
) : (Player) -> Unit {
    override fun invoke(player: Player) {
        // isLoading is true only for STATE_BUFFERING, and the casting flag is refreshed on every
        // change. An Initial state stays as it is.
        manager.playerStateLocal.update { playerState ->
            when (playerState) {
                is PlayerState.Active -> playerState.copy(
                    isLoading = state == Player.STATE_BUFFERING,
                    isCasting = manager.playerHolder.isCasting(),
                )
                PlayerState.Initial -> playerState
            }
        }

        if (state == Player.STATE_READY) {
            manager.overwriteLiveFromPlayer(player)
        }

        // Runs after the first update, so an ended item already has isLoading false before its
        // playback is set to paused.
        if (listener.hasEnded(player)) {
            manager.playerStateLocal.update { playerState ->
                when (playerState) {
                    PlayerState.Initial -> playerState
                    is PlayerState.Active -> playerState.copy(
                        playback = Playback.Paused,
                    )
                }
            }
        }
    }
}
