/*
 * Serializable menu section with an optional title that defaults to null and a required list of
 * items.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class ContextualMenuGroup(
    val title: Paragraph? = null,
    val items: List<ContextualMenuItem>
)
