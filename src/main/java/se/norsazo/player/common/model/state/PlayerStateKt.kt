/*
 * Returns a copied Active state in which only the entries matching the given track are marked
 * selected, while the other track lists stay as they are. Video and audio tracks are matched by
 * whole-value equality, and text tracks are matched by id.
 */
@file:JvmName("PlayerStateKt")

package se.norsazo.player.common.model.state

import se.norsazo.player.common.model.tracks.Track

/**
 * Every video track is also given the chosen track's videoFormatList.
 */
fun PlayerState.Active.activeVideoTrack(track: Track.VideoTrack) = this.copy(
    tracks = tracks.copy(
        videoTracks = tracks.videoTracks.map { it.copy(isSelected = it == track, videoFormatList = track.videoFormatList) }
    )
)

fun PlayerState.Active.activeAudioTrack(track: Track) = this.copy(
    tracks = tracks.copy(
        audioTracks = tracks.audioTracks.map { it.copy(isSelected = it == track) }
        )
    )

fun PlayerState.Active.activeTextTrack(track: Track) = this.copy(
    tracks = tracks.copy(
        textTracks = tracks.textTracks.map { it.copy(isSelected = it.id == track.id) }
    )
)

fun PlayerState.Active.activeTextTrack(id: String?) = this.copy(
    tracks = tracks.copy(
        textTracks = tracks.textTracks.map { it.copy(isSelected = it.id == id) }
    )
)
