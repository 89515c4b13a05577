/*
 * Serializable Item subclass holding a multiplier and an optional, mutable background color.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SpaceItem")
data class SpaceItem(
    val multiplier: Float,
    var backgroundColor:String? = null
): Item()
