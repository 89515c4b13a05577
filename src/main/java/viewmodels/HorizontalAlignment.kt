/*
 * Left, center or right alignment, serialized under the lowercase names given by SerialName.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HorizontalAlignment {
    @SerialName("left")
    LEFT,
    @SerialName("center")
    CENTER,
    @SerialName("right")
    RIGHT;
}
