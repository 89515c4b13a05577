/*
 * Loads the page's video into the manager as a single on-demand track, then pauses it if that page
 * is not the one showing.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.pager.PagerState
import se.norsazo.player.PlayerManager
import se.norsazo.player.common.model.tracks.MediaTrack

suspend fun playVideoPage(
    manager: PlayerManager,
    activity: VideoPlaylistActivityV2,
    page: Int,
    pagerState: PagerState,
) {
    val playerManager = manager
    val svtId = activity.videoList[page].svtId.orEmpty()
    playerManager.play(
        0,
        listOf(MediaTrack.OnDemand(svtId, "")),
    )

    // Off-screen pages still load but stay paused.
    if (pagerState.currentPage != page) {
        manager.pause()
    }
}
