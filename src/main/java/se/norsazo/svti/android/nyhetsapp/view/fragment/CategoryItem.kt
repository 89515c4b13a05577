/*
 * Serializable data for one category entry: paragraphs and background colour strings for each
 * selection state, plus a path and a fallback URL.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import kotlinx.serialization.Serializable
import viewmodels.Paragraph

@Serializable
data class CategoryItem(
    val selectedParagraph: Paragraph,
    val unselectedParagraph: Paragraph,
    val selectedBackgroundColor: String,
    val unselectedBackgroundColor: String,
    val path: String,
    val fallbackUrl: String,
)
