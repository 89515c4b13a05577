/*
 * Holds four serializable boolean flags, each defaulting to false when its key is absent from the
 * JSON.
 */
package se.norsazo.player.client

import kotlinx.serialization.Serializable

@Serializable
data class Rights(
    val preventExternalEmbed: Boolean = false,
    val drmCopyProtection: Boolean = false,
    val blockedForMobile: Boolean = false,
    val geoBlockedSweden: Boolean = false
)
