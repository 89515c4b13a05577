/*
 * Lists the layout guideline kinds, each serialized under its lowercase name.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutGuidelineType {
    @SerialName("horizontal") HORIZONTAL,
    @SerialName("vertical") VERTICAL,
    @SerialName("expandable") EXPANDABLE,
}
