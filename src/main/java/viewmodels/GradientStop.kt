/*
 * Serializable gradient stop pairing a position and alpha with a named color.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class GradientStop(
    val position: Float,
    val alpha: Float,
    val colorName: String,
)
