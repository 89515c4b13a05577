/*
 * Describes a serializable video teaser with optional text, identifiers and a required poster
 * image.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * Only clickBundle has a default, so decoding may omit it; image is required.
 */
@Serializable
data class VideoItem(
    val title: String?,
    val description: String?,
    val videoId: String?,
    val svtId: String?,
    val clickBundle: HelixBundle? = null,
    val image: VideoPoster
)
