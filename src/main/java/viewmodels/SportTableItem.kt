/*
 * Serializable Item pairing a nullable image URL with a nullable text paragraph.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SportTableItem")
data class SportTableItem(
    val imageUrl: String?,
    val text: Paragraph?
): Item()
