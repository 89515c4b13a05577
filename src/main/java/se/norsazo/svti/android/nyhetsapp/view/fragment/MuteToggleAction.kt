/*
 * Flips the player's mute setting, mirrors it in the shared isPlaybackMuted flag and requests
 * audio focus when sound returns.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.player.PlayerManager
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.requestAudioFocus

internal class MuteToggleAction(
  private val player: PlayerManager,
  private val activity: VideoPlaylistActivityV2,
) : () -> Unit {

  override fun invoke() {
    // Read once, so the player setting and the shared flag get the same negated value.
    val isMuted = player.settingsState.value.isMuted
    player.setPlayerSettings(mute = !isMuted)
    isPlaybackMuted = !isMuted
    // Audio focus is only needed once sound is on again
    if (!isPlaybackMuted) {
      activity.requestAudioFocus()
    }
  }
}
