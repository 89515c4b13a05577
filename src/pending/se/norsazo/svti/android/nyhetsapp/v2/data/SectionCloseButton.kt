/*
 * Serializable stackable content tagged "SectionCloseButton", carrying an optional section id to
 * hide, image and text.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SectionCloseButton")
data class SectionCloseButton(
    val sectionIdToHide: String? = null,
    val image: SimpleImage? = null,
    val text:Paragraph? = null,
) : StackableContent()
