/*
 * Serializable guide index holding a list of sections, a title and button-title paragraphs.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class GuideIndex(
    val guideSections: List<GuideSection>,
    val title: Paragraph,
    val buttonTitle: Paragraph,
)
