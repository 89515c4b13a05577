package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import android.widget.ProgressBar
import viewmodels.VideoItem

/**
 * Model class for holding video progress information.
 */
data class ProgressTracker(val video: VideoItem, var progress: Int = 0, var duration: Int = 100, var progressBar: ProgressBar)
