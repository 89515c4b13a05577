/*
 * Serializable record of an optional Paragraph and three required strings.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * Only displayNameParagraph has a default, so decoding requires path, id and fallbackUrl.
 */
@Serializable
data class ContentIdentifier(
    val displayNameParagraph: Paragraph? = null,
    val path: String,
    val id: String,
    val fallbackUrl: String,
)
