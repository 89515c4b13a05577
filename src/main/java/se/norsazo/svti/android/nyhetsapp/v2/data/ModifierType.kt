/*
 * Defines the four sizing modes, which kotlinx.serialization reads and writes as their lowercase
 * names.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ModifierType {
    @SerialName("wrap") WRAP,
    @SerialName("fill") FILL,
    @SerialName("percentage") PERCENTAGE,
    @SerialName("exact") EXACT
}
