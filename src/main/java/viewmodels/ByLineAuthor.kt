/*
 * Serializable Item subtype with serial name "ByLineAuthor", holding nullable name and role
 * paragraphs plus a nullable email string.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ByLineAuthor")
@Serializable
data class ByLineAuthor(
    val name: Paragraph?,
    val role: Paragraph?,
    val email: String?
) : Item()
