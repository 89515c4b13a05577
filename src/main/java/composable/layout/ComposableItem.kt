package composable.layout

import kotlinx.serialization.Serializable

/**
 * The most basic abstract data item.
 */
@Serializable
public sealed class ComposableItem {
    /**
     * Each item gets its own empty list; serialized input may omit it.
     */
    public val modifiers: MutableList<ModifierItem> = mutableListOf()
}
