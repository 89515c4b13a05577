/*
 * Pairs a ModifierType with an optional Float value, which defaults to null.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Modifier (
    val type: ModifierType,
    val value: Float? = null
)
