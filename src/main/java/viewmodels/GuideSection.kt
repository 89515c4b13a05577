/*
 * Serializable guide section pairing a string id with a Paragraph title.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class GuideSection(
    val id: String,
    val title: Paragraph,
)
