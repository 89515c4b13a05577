/*
 * Describes one serializable video entry carrying both the deprecated and current identifiers.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * Both id and svtId stay required; liveBadge may be null.
 */
@Serializable
data class Video(
    @Deprecated("Use svtID instead")
    val id: String,
    val svtId: String,
    val duration: String,
    val liveBadge: LiveBadge?,
    val playable: Boolean
)
