/*
 * Maps a mime string to hls on a case-insensitive mpegURL match, else dash.
 */
@file:JvmName("MediaTrackKt")

package se.norsazo.player.common.model.tracks

internal fun String.toMediaMimeType(): MediaTrack.MediaMimeType =
    if (this.equals("application/x-mpegURL", ignoreCase = true)) MediaTrack.MediaMimeType.hls else MediaTrack.MediaMimeType.dash
