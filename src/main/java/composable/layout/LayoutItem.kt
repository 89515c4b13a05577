/*
 * Sealed serializable base for layout nodes holding mutable child items.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutItem (val items : MutableList<ComposableItem> = mutableListOf()): ComposableItem()
