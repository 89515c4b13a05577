/*
 * Starts the video for each page the pager settles on; snapshotFlow emits only when settledPage
 * changes, and collecting suspends until the coroutine is cancelled.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

@ExperimentalFoundationApi
private suspend fun collectSettledPage(activity: VideoPlaylistActivityV2, pagerState: PagerState) {
  // This is effectively reacting to changes in settledPage.
  snapshotFlow { pagerState.settledPage }.collect { page -> activity.startVideo(page) }
}
