/*
 * Serializable menu entry with a required label, plus an optional click action and icon type that
 * both default to null.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class ContextualMenuItem(
    val label: Paragraph,
    val clickable: Clickable? = null,
    val iconType: MenuItemIconType? = null
)
