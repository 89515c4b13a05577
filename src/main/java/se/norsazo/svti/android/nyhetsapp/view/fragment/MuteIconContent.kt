/*
 * Draws a white 48 dp mute indicator that follows the player's settings state.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import se.norsazo.player.PlayerManager
import se.norsazo.svti.android.nyhetsapp.R

internal class MuteIconContent(private val player: PlayerManager) {

  @Composable
  fun invoke() {
    // collectAsState subscribes to the settings flow, so each change in the mute flag recomposes
    // this icon with the matching drawable.
    val isMuted by player.settingsState.collectAsState()
    // Muted picks the volume-off drawable and unmuted the volume-on one, so the icon shows the
    // current state.
    val muted =
      if (isMuted.isMuted) R.drawable.ic_volume_off_white_24dp else R.drawable.ic_volume_on_white
    Icon(
      modifier = Modifier.size(48.dp),
      painter = painterResource(id = muted),
      contentDescription = "",
      tint = Color.White,
    )
  }
}
