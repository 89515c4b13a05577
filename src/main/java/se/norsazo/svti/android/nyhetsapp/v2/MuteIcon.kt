/*
 * Draws a 44 dp white mute icon whose picture and spoken label both follow the muted flag, so
 * screen readers hear the same state that is shown.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.svti.android.nyhetsapp.R

@Composable
fun MuteIcon(settingsState: SettingsState) {

    // Muted shows the volume-off picture; unmuted shows volume-on.
    val icon = painterResource(
        id = if (settingsState.isMuted)
            R.drawable.ic_volume_off
        else
            R.drawable.ic_volume_on
    )

    // The labels pair with the pictures: muted picks the off label and unmuted the on label.
    val contentDescription = stringResource(
        id = if (settingsState.isMuted)
            R.string.player_mute_button_off
        else
            R.string.player_mute_button_on
    )

    Icon(
        painter = icon,
        contentDescription = contentDescription,
        modifier = Modifier
            .size(44.dp),
        tint = Color.White
    )
}
