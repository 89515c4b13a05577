/*
 * Applies a SettingsState to a Player. An Initial state changes nothing. An Active state passes
 * the player first to PlayerManager's playback settings handler and then to its analytics settings
 * handler.
 */
package se.norsazo.player

import androidx.media3.common.Player
import se.norsazo.player.common.model.state.SettingsState

private class PlayerSettingsUpdater(
    private val settingsState: SettingsState,
    private val playerManager: PlayerManager,
) : suspend (Player) -> Unit {
    override suspend fun invoke(inner: Player) {
        when (settingsState) {
            is SettingsState.Initial -> Unit
            is SettingsState.Active -> {
                playerManager.handlePlaybackSettings(inner, settingsState)
                playerManager.handleAnalyticsSettings(inner, settingsState)
            }
        }
    }
}
