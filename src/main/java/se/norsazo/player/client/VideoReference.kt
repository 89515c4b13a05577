package se.norsazo.player.client

import kotlinx.serialization.Serializable

/**
 * One stream of a video: its manifest url, its format (e.g. "hls", "dash-full") and, when given, a
 * url that answers with the stream's resolved location.
 */
@Serializable
data class VideoReference(
    val url: String? = null,
    val format: String = "",
    val resolve: String? = null,
)
