/*
 * Three optional variant slots, each left null when absent from the payload.
 */
package se.norsazo.player.client

import kotlinx.serialization.Serializable

@Serializable
data class Variants(
    val default: Variant? = null,
    val audioDescribed: Variant? = null,
    val signInterpreted: Variant? = null
)
