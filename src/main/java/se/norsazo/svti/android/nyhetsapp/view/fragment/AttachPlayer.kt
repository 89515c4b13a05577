package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.player.PlayerManager
import se.norsazo.player.common.MediaPlayer

/**
 * The manager must also be a MediaPlayer, or the cast throws.
 */
suspend fun attachPlayer(
    manager: PlayerManager,
    activity: VideoPlaylistActivityV2,
) {
    (manager as MediaPlayer).attach(activity)
}
