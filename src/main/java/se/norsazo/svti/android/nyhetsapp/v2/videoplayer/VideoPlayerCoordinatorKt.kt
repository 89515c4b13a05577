/*
 * Asks the system for lasting audio focus for movie-type media playback, before a video starts.
 */
@file:JvmName("VideoPlayerCoordinatorKt")

package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * The result of the focus request is not checked, so playback goes ahead even if focus is denied.
 */
fun Context.requestAudioFocus() {
    (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
        AudioFocusRequest.Builder(
            AudioManager.AUDIOFOCUS_GAIN
        ).apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
        }.build()
    )
}
