/*
 * Contract for opening an article by URL, or starting the video player at an index in a playlist
 * with optional statistics.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import se.norsazo.svti.android.nyhetsapp.v2.data.VideoPlaylist

interface IArticleActivityRouter {
    fun open(url: String)
    fun openVideoPlayer(
        playlist: VideoPlaylist,
        index: Int,
        kilkayaStatistics: Map<String, String>?,
    )
}
