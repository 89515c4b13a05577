/*
 * Serializable category entry with a paragraph and background color for each of its selected and
 * unselected states, plus a path and fallback URL.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class CategoryItem(
    val selectedParagraph: Paragraph,
    val unselectedParagraph: Paragraph,
    val selectedBackgroundColor: String,
    val unselectedBackgroundColor: String,
    val path: String,
    val fallbackUrl: String,
)
