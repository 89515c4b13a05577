/*
 * Renders one pager page by delegating to the activity's VideoPage composable, passing the page
 * index and the pager state shared by all pages.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

/** Represents the content of a pager page. */
@ExperimentalFoundationApi
private class PagerPageContent(
  private val activity: VideoPlaylistActivityV2,
  private val pagerState: PagerState,
) {

  @Composable
  fun invoke(pagerScope: PagerScope, page: Int) {
    activity.VideoPage(page, pagerState)
  }
}
