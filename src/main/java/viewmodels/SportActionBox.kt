/*
 * Serializable Item holding a required time paragraph, optional left and right paragraphs, and
 * nullable color strings.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SportActionBox")
data class SportActionBox(
    val time: Paragraph,
    val leftAction: Paragraph? = null,
    val rightAction: Paragraph? = null,
    val backgroundColor: String?,
    val dividerColor: String?
): Item()
