package se.norsazo.svti.android.nyhetsapp.mapper

import viewmodels.MediaModule
import viewmodels.Statistics

/**
 * Receives a tap on a media module that holds a video.
 */
interface VideoModuleCallback {
    fun videoModuleClicked(mediaModule: MediaModule, statistics: Statistics)
}
