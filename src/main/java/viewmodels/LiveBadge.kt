/*
 * Serializable data pairing a color string with Paragraph text for a badge.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class LiveBadge(val color: String, val text : Paragraph)
