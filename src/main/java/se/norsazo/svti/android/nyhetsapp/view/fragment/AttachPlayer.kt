package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.player.PlayerManager

/**
 * Attaches the manager, itself a MediaPlayer, to the activity.
 */
suspend fun attachPlayer(
    manager: PlayerManager,
    activity: VideoPlaylistActivityV2,
) {
    manager.attach(activity)
}
