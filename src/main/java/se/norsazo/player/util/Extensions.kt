/*
 * Small helpers for the player. Two map a Context to a UI mode or device label using Media3's
 * device checks. Three update a state flow only while it holds its active or with-media variant.
 * One turns a MediaTrack into a Media3 MediaItem.
 */
package se.norsazo.player.util

import android.content.Context
import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.Util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.state.UiMode
import se.norsazo.player.common.model.tracks.MediaTrack

/**
 * The TV check runs first, so a device that passes both checks counts as Tv. Anything that passes
 * neither is Mobile.
 */
fun Context.toUiMode(): UiMode = if (Util.isTv(this)) UiMode.Tv else if (Util.isAutomotive(this)) UiMode.Automotive else UiMode.Mobile

fun Context.deviceName(): String = if (Util.isTv(this)) "android-tv" else "android"

/**
 * Initial is returned unchanged, so the lambda only ever sees Active. updateAndGet may rerun the
 * lambda when writes race, so it should have no side effects. The new state is returned.
 */
inline fun MutableStateFlow<PlayerState>.updateActiveAndGet(function: (PlayerState.Active) -> PlayerState) = updateAndGet {
    when (it) {
        PlayerState.Initial -> it
        is PlayerState.Active -> function(it)
    }
}

/**
 * The three overloads erase to the same JVM signature, so each needs its own JVM name.
 */
@JvmName("updateActiveAndGet_2")
inline fun MutableStateFlow<SettingsState>.updateActiveAndGet(function: (SettingsState.Active) -> SettingsState) = updateAndGet {
    when (it) {
        SettingsState.Initial -> it
        is SettingsState.Active -> function(it)
    }
}

@JvmName("updateActiveAndGet_3")
inline fun MutableStateFlow<ProgressState>.updateActiveAndGet(function: (ProgressState.WithMedia) -> ProgressState) = updateAndGet {
    when (it) {
        ProgressState.NoMedia -> it
        is ProgressState.WithMedia -> function(it)
    }
}

internal fun MediaTrack.toMediaItem(): MediaItem {
    // svtId serves as both the URI and the media id. The tag carries the source track. The MIME
    // type is DASH when mimeType.isDash() is true and HLS otherwise.
    return MediaItem.Builder().setUri(svtId).setMediaId(svtId)
        .setMediaMetadata(MediaMetadata.Builder().setTitle(title).setArtist(subtitle).setArtworkUri(imageUri?.let(Uri::parse)).build())
        .setTag(this)
        .setMimeType(if (mimeType.isDash()) "application/dash+xml" else "application/x-mpegURL")
        .build()
}
