/*
 * Reports the activity's video list size afresh on each call, so the count reflects the list as it
 * is then.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.ExperimentalFoundationApi

/** Returns the overall number of videos. */
@ExperimentalFoundationApi
private class VideoCountProvider(private val activity: VideoPlaylistActivityV2) : () -> Int {
  override fun invoke(): Int {
    return activity.videoList.size
  }
}
