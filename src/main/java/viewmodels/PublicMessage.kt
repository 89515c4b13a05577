/*
 * Declares a serializable public-message item with title, subtitle and dialog paragraphs, an
 * optional background colour, and a click target whose url doubles as path.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When no path is given, it takes clickable's url, or null if clickable is null.
 */
@SerialName("PublicMessage")
@Serializable
data class PublicMessage(
    @Deprecated("Used for old clients") val text: Paragraph,
    val title: Paragraph,
    val subtitle: Paragraph,
    val dialogParagraph: Paragraph,
    val backgroundColor: String? = null,
    val clickable: Clickable?,
    @Deprecated("Use clickable instead") val path: String? = clickable?.url,
) : Item()
