/*
 * Starts the article screen or the video playlist player using a nullable Context; when the
 * context is null, nothing is opened.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.content.Context

import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.data.VideoPlaylist
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.VideoPlaylistActivity

class ArticleActivityRouter(
    val context: Context?,
    private val helixVideoTracking: HelixVideoTracking,
) : IArticleActivityRouter {

    override fun open(url: String) {
        context?.let { ContentActivity.open(it, url) }
    }

    override fun openVideoPlayer(playlist: VideoPlaylist, index: Int, kilkayaStatistics: Map<String, String>?) {
        // Runs before the null check on context, so the tracking start time is set even when no
        // player activity is launched.
        helixVideoTracking.setTimeToFirstFrameStartTime(false)
        context?.let { VideoPlaylistActivity.open(it, playlist, index, kilkayaStatistics) }
    }
}
