/*
 * Leaf view item that wraps one Paragraph for serialization.
 */
package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import viewmodels.Paragraph

@Serializable
@SerialName("ParagraphItem")
data class ParagraphItem(
    val paragraph: Paragraph
) : ViewItem()
