/*
 * Serializable playlist item holding an id, its videos and display options.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name stays VideoPlaylist even if the class is renamed.
 */
@Serializable
@SerialName("VideoPlaylist")
data class VideoPlaylist(
    val title: String?,
    val id: String,
    val videos: List<VideoItem>,
    val backgroundColor: String?,
    val portrait: Boolean,
) : Item()
