/*
 * Navigation contract: each overload opens a destination for one kind of target. The targets are a
 * URL, a content identifier, a gallery image, a single video, a video playlist and an internal
 * submenu.
 */
package se.norsazo.svti.android.nyhetsapp

import viewmodels.ContentIdentifier
import viewmodels.MediaModule
import viewmodels.Statistics
import viewmodels.VideoPlaylist

interface IRouter {
    fun route(url: String)
    fun route(gallery: List<MediaModule>, mediaModule: MediaModule, statistics: Statistics)
    fun route(internalRoute: InternalRoute)
    fun route(contentIdentifier: ContentIdentifier)
    fun route(mediaModule: MediaModule, kilkayaStatistics: Map<String, String>?)
    fun route(playlist: VideoPlaylist, index: Int, kilkayaStatistics: Map<String, String>?)
}
