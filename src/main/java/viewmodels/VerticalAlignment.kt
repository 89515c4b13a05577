/*
 * Top, center or bottom alignment, read and written as lowercase names in serialized data.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VerticalAlignment {

    @SerialName("top")
    TOP,

    @SerialName("center")
    CENTER,

    @SerialName("bottom")
    BOTTOM
}
