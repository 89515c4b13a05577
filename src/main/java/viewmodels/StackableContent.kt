/*
 * Sealed Item subtype limiting stack content kinds; each carries a type string.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
sealed class StackableContent(
    val type: String,
): Item()
