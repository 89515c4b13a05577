package viewmodels

import kotlinx.serialization.Serializable

/**
 * imageUrl is derived from urlTemplate when the object is built, so copy(urlTemplate = ...)
 * recomputes it. branding is a var inside equals and hashCode, so changing it alters both.
 */
@Serializable
data class FeedImage(
    /**
     * Url template for image
     */
    val urlTemplate: String,
    /**
     * True if this image is overlayed with a play button
     */
    val isVideo: Boolean,
    /**
     * Length string describing video length
     *
     * Only relevant when [isVideo] is true
     */
    val videoLength: String = "",
    /**
     * LiveBadge to display on image
     */
    val live: LiveBadge? = null,

    /**
     * The imageUrl of a branding image to overlay on top of the image
     */
    var branding: String? = null
) {
    // Serialized, but not part of the constructor, copy, equals, hashCode or toString
    @Deprecated("Use urlTemplate instead")
    val imageUrl: String = urlTemplate.newsqlearToBffUrlTemplate()
}
