/*
 * Serializable pair of a section's name and its uri string.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val name: String,
    val uri: String
)
