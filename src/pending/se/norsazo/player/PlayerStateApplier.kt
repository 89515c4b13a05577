/*
 * Applies a PlayerState to a Player. An Initial state stops the player. An Active state is passed,
 * together with the player, to PlayerManager's pause, resume and track-selection handlers in that
 * order.
 */
package se.norsazo.player

import androidx.media3.common.Player
import se.norsazo.player.common.model.state.PlayerState

private class PlayerStateApplier(
    private val playerState: PlayerState,
    private val playerManager: PlayerManager,
) : suspend (Player) -> Unit {
    override suspend fun invoke(inner: Player) {
        if (playerState == PlayerState.Initial) {
            inner.stop()
        } else if (playerState is PlayerState.Active) {
            playerManager.handlePause(inner, playerState)
            playerManager.handleResume(inner, playerState)
            playerManager.handleTrackSelection(inner, playerState)
        }
    }
}
