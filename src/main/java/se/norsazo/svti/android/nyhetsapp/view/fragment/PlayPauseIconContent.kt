/*
 * Draws a white 24 dp play or pause icon that follows the player's playback state.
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

private class PlayPauseIconContent(private val player: PlayerManager) {

  @Composable
  fun invoke() {
    // Collecting playerState as Compose state makes the icon recompose whenever playback starts or
    // stops.
    val playerState by player.playerState.collectAsState()
    // While playing the pause drawable is chosen, otherwise the play one, so the icon shows the
    // opposite of the current state.
    val id =
      if (playerState.isPlaying) R.drawable.ic_pause_white_24dp else R.drawable.ic_play_white_24dp
    Icon(
      modifier = Modifier.size(24.dp),
      painter = painterResource(id = id),
      contentDescription = "",
      tint = Color.White,
    )
  }
}
