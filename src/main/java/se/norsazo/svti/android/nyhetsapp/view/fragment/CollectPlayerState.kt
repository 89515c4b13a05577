/*
 * Advances the playlist when a video ends: once the player stops with progress at 0.95 or more,
 * the screen closes on the last page or moves on to the next page.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.pager.PagerState
import se.norsazo.player.PlayerManager

suspend fun collectPlayerState(manager: PlayerManager, activity: VideoPlaylistActivityV2, page: Int, pagerState: PagerState) {
    manager.playerState.collect {
        val progress = manager.progressState.value
        if (!it.isPlaying && with(activity) { progress.progressFraction() } >= 0.95) {
            // Example: page 4 with lastIndex 4 finishes the screen.
            if (page >= activity.videoList.lastIndex) {
                activity.finish()
                activity.eventCollector?.finish()
            } else {
                pagerState.scrollToPage(page + 1)
                activity.startVideo(page + 1)
            }
        }
    }
}
