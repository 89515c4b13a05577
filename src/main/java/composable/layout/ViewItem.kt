package composable.layout

import kotlinx.serialization.Serializable

/**
 * A leaf of the layout tree: an item that shows content and holds no children.
 */
@Serializable
sealed class ViewItem : ComposableItem()
