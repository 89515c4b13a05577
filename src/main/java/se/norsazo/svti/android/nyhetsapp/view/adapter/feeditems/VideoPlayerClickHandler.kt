/*
 * Callback for a tap on a video: playlist, tapped index, optional statistics.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import viewmodels.VideoPlaylist

interface VideoPlayerClickHandler {
    fun videoPlayerClick(playlist: VideoPlaylist, index: Int, kilkayaStatistics: Map<String, String>?)
}
