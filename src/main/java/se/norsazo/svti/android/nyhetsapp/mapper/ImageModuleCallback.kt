package se.norsazo.svti.android.nyhetsapp.mapper

import viewmodels.MediaModule
import viewmodels.Statistics

/**
 * Receives a tap on an image of a gallery; mediaModule is the image tapped.
 */
interface ImageModuleCallback {
    fun galleryClicked(gallery: List<MediaModule>, mediaModule: MediaModule, statistics: Statistics)
}
