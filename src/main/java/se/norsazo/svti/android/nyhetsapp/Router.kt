/*
 * Implements IRouter by starting an activity from the stored Context for each destination. Most
 * targets go through the target activity's own open helper. Internal routes go through openSubmenu
 * instead, which starts the back-button-with-title activity.
 */
package se.norsazo.svti.android.nyhetsapp

import android.content.Context
import android.content.Intent

import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.VideoActivity
import se.norsazo.svti.android.nyhetsapp.v2.gallery.FullscreenPhotoActivity
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity
import se.norsazo.svti.android.nyhetsapp.view.fragment.VideoPlaylistActivityV2

import viewmodels.ContentIdentifier
import viewmodels.MediaModule
import viewmodels.Statistics
import viewmodels.VideoPlaylist

class Router(private val context: Context) : IRouter {
    override fun route(url: String) {
        ContentActivity.open(context, url)
    }

    override fun route(contentIdentifier: ContentIdentifier) {
        ContentActivity.open(context, contentIdentifier)
    }

    override fun route(gallery: List<MediaModule>, mediaModule: MediaModule, statistics: Statistics) {
        FullscreenPhotoActivity.open(context, mediaModule)
    }

    override fun route(playlist: VideoPlaylist, index: Int, kilkayaStatistics: Map<String, String>?) {
        VideoPlaylistActivityV2.open(context, playlist, index, kilkayaStatistics)
    }

    override fun route(mediaModule: MediaModule, kilkayaStatistics: Map<String, String>?) {
        VideoActivity.open(context, mediaModule, kilkayaStatistics)
    }

    override fun route(internalRoute: InternalRoute) {
        openSubmenu(context, internalRoute)
    }
}

/**
 * The route travels as the enum constant's name under the "fragment" extra. The receiving activity
 * must resolve it by that name, so renaming a constant changes the value it receives.
 */
fun openSubmenu(context: Context, internalRoute: InternalRoute) {
    context.startActivity(Intent(context, BackBtnWithTitleActivity::class.java).apply {
        putExtra("fragment", internalRoute.name)
    })
}
