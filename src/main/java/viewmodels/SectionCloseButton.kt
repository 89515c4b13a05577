/*
 * Serializable stackable content item describing a close button linked to one section by id.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SectionCloseButton")
data class SectionCloseButton(
    val sectionIdToHide: String?,
    val image: SimpleImage? = null,
    val text: Paragraph? = null,
    val accessibilityLabel: String? = null
) : StackableContent("SectionCloseButton")
