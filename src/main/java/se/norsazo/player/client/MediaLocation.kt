/*
 * Serializable wrapper holding a single nullable location string.
 */
package se.norsazo.player.client

import kotlinx.serialization.Serializable

@Serializable
internal data class MediaLocation(val location: String?)
