/*
 * Serializable shadow settings; each property has a default, so decoding accepts input that omits
 * it.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Shadow(
    val color: String? = null,
    val elevation: Float = 16.0f,
    val radius: Float = 12.0f,
    val opacity: Float = 0.125f,
    val offsetX: Float = 4.0f,
    val offsetY: Float = 4.0f
)
