/*
 * Plays the intent's video as a one-track on-demand list, starting at index 0.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.svti.android.nyhetsapp.v2.utils.toImageUrl

fun VideoActivity.playRequestedVideo() {
    // Missing extras fall back to empty strings, and the image extra becomes a 1:1 thumbnail URL
    // 200 wide.
    val id   = intent?.getStringExtra("VIDEO_ID") ?: ""
    val img  = intent?.getStringExtra("VIDEO_IMAGE")
        ?.toImageUrl(aspectRatio = "1:1", width = 200)
        ?: ""

    player.play(
        index = 0,
        mediaTracks = listOf(
            MediaTrack.OnDemand(
                id = id,
                thumbnailSmallUrl = img
            )
        )
    )
}
