/*
 * Forwards each player event to the activity's event collector, but only while that collector's
 * player is this manager.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.player.PlayerManager

suspend fun collectVideoEvents(
    manager: PlayerManager,
    activity: VideoPlaylistActivityV2,
) {
    manager.eventState.collect { event ->
        val collector = activity.eventCollector?.takeIf { manager == it.player }
        collector?.onEvent(event)
    }
}
