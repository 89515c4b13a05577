/*
 * Serializable Item subtype that pairs a required image with an optional caption, caption
 * background color, branding and video; clickable defaults to true.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the type name written when this class is serialized.
 */
@Serializable
@SerialName("MediaModule")
data class MediaModule(
    val image: Image,
    val caption: Paragraph? = null,
    val captionBackgroundColor: String? = null,
    val branding: String? = null,
    val video: Video? = null,
    @Deprecated(message = "it is confusing. Use top media instead") val alignWithText: Boolean = false,
    val clickable: Boolean = true
) : Item()
