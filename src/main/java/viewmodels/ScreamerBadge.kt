/*
 * Serializable badge for a Screamer: a title plus an optional background colour.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class ScreamerBadge(
    val title: Paragraph,
    val backgroundColor: String?
)
