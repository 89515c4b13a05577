/*
 * A serializable variant that holds an optional list of video references.
 */
package se.norsazo.player.client

import kotlinx.serialization.Serializable

@Serializable
data class Variant(
    val videoReferences: List<VideoReference>?
)
