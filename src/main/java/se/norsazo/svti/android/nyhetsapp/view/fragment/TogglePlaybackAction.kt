/*
 * Exposes the player's playback toggle as a no-argument function for UI callbacks.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.player.PlayerManager

private class TogglePlaybackAction(private val player: PlayerManager) : () -> Unit {

  override fun invoke() {
    player.togglePlayback()
  }
}
