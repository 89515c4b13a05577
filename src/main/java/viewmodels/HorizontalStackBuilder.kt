/*
 * Builds an ordered list of horizontal stack entries, each pairing content from a caller's lambda
 * with a WRAP, FILL or EXACT sizing modifier.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
class HorizontalStackBuilder {
    private val items = mutableListOf<StackItem>()
    fun wrap(stackableContent: () -> StackableContent) {
        items.add(StackItem(Modifier(ModifierType.WRAP), stackableContent()))
    }
    fun fill(stackableContent: () -> StackableContent) {
        items.add(StackItem(Modifier(ModifierType.FILL), stackableContent()))
    }
    fun exact(value: Float, stackableContent: () -> StackableContent) {
        items.add(StackItem(Modifier(ModifierType.EXACT, value), stackableContent()))
    }
    /**
     * Returns the same backing list, so later additions also appear in it.
     */
    fun getItems(): List<StackItem> {
        return items
    }
}
