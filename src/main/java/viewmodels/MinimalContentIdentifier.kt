/*
 * Serializable data class pairing a display name with a path.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class MinimalContentIdentifier(
        val displayName: String,
        val path: String
)
