package viewmodels

import kotlinx.serialization.Serializable

/**
 * A class to represent a gradient.
 * @property stops A list of the stops in the gradient.
 */
@Serializable
data class Gradient(val stops: List<GradientStop>)
