/*
 * Toggles mute on each call by sending the player the opposite of the muted flag held in the
 * captured settings state.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.model.state.SettingsState

class MuteToggleAction(
    private val player: MediaPlayer,
    private val settingsState: SettingsState
) : () -> Unit {
    override fun invoke() {
        player.setPlayerSettings(
            mute = settingsState.isMuted.not()
        )
    }
}
