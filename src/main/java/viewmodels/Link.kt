/*
 * Models a serializable link item, tagged "Link" as a subtype of Item, with a required clickable
 * and title.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When uri is absent from the input, it takes the value of clickable.url.
 */
@SerialName("Link")
@Serializable
data class Link(
    val clickable: Clickable,
    val title: Paragraph,
    val text: Paragraph? = null,
    val date: Paragraph? = null,
    val hasVideo: Boolean? = null,
    val image: Image? = null,
    val backgroundColor: String?,
    val description: Paragraph? = null,
    val branding: String? = null,
    val styleColor: String? = null,

    @Deprecated("Use clickable instead")
    val uri: String = clickable.url,

) : Item()
