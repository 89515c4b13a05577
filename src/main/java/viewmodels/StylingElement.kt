/*
 * Describes one serializable Item entry: a required section style, with start defaulting to false
 * and every other field defaulting to null.
 */
package viewmodels

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps encoded data stable if the class is renamed, and SectionStyle needs
 * a contextual serializer registered at runtime.
 */
@Serializable
@SerialName("StylingElement")
data class StylingElement(
    @Contextual
    val style: SectionStyle,
    val start: Boolean = false,
    val backgroundColor: String? = null,
    val border: Border? = null,
    val shadow: Shadow? = null,
    val id: String? = null,
    val behaviors: List<Behavior>? = null
) : Item() {

}
