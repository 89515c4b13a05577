package se.norsazo.svti.android.nyhetsapp.mapper

import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.VideoPlayerClickHandler

/**
 * Everything the mapped items can ask of the screen that shows them.
 */
interface ItemActionHandler : ItemClickHandler, VideoPlayerClickHandler, VideoModuleCallback, ImageModuleCallback {
    fun dismissSection(sectionId: String, withAnimation: Boolean = true)
    fun fallbackToWebView()
    fun resetScrollLevel()
    fun onSaveScrollLevel()
}
