/*
 * Lists four modifier kinds, each serialized under the lowercase name given in its SerialName.
 */
package viewmodels

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class ModifierType {
    @SerialName("wrap")
    WRAP,
    @SerialName("fill")
    FILL,
    @SerialName("percentage")
    PERCENTAGE,
    @SerialName("exact")
    EXACT
}
