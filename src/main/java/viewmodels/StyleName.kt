/*
 * Serializable enum of style names, each encoded as its SerialName string instead of its Kotlin
 * constant name.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StyleName {
    @SerialName("color") COLOR,
    @SerialName("link") LINK,
    @SerialName("textSize") TEXT_SIZE,
    @SerialName("font") FONT,
    @SerialName("textBackgroundColor") TEXT_BACKGROUND_COLOR,
    @SerialName("unknown") UNKNOWN,
}
