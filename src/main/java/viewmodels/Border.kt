/*
 * Serializable border style with an optional color, a required thickness and a corner radius
 * defaulting to zero.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Border(
    val color: String? = null,
    val thickness: Float,
    val cornerRadius: Float = 0f
)
