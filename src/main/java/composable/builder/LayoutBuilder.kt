/*
 * Builds a tree of layout items through nested receiver lambdas. layoutBuilder makes the root, a
 * LazyVerticalLayout unless another is passed, and runs the block against a LayoutBuilder that
 * wraps it. Inside that block, vertical, horizontal, flow, box and horizontalPager each create a
 * container, attach it to the current parent and recurse into their own block, while add attaches
 * a leaf item. Each node's modifiers come from a fresh ModifierBuilder.
 */
package composable.builder

import composable.layout.BoxLayout
import composable.layout.ComposableItem
import composable.layout.FlowLayout
import composable.layout.HorizontalArrangement
import composable.layout.HorizontalLayout
import composable.layout.HorizontalPager
import composable.layout.LayoutItem
import composable.layout.LazyVerticalLayout
import composable.layout.ModifierItem
import composable.layout.VerticalAlignment
import composable.layout.VerticalArrangement
import composable.layout.VerticalLayout

/**
 * Adds children to layout, each with the modifiers its block collects.
 */
class LayoutBuilder(val layout: LayoutItem) {
    /**
     * Modifiers are appended after any the item already holds, and the item goes at the end of
     * items, so children keep call order; adding the same item twice lists it twice.
     */
    fun add(item: ComposableItem, modifiers: ModifierBuilder.() -> Unit = {}) {
        item.modifiers.addAll(ModifierBuilder().apply(modifiers).modifiers)
        layout.items.add(item)
    }
}

fun layoutBuilder(
    modifiers: ModifierBuilder.() -> Unit = {},
    layoutItem: LayoutItem = LazyVerticalLayout(),
    block: LayoutBuilder.() -> Unit
): LayoutItem {
    // The default layoutItem is a new LazyVerticalLayout on each call, so separate roots share no
    // state.
    layoutItem.modifiers += ModifierBuilder().apply(modifiers).modifiers
    return LayoutBuilder(layoutItem).apply(block).layout
}

fun LayoutBuilder.vertical(
    scrollable: Boolean = false,
    arrangement: VerticalArrangement = VerticalArrangement.Top,
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    // Passing this as the first argument selects the private layoutBuilder overload, whose first
    // parameter is a LayoutBuilder.
    layoutBuilder(this, VerticalLayout(scrollable, arrangement), modifiers, block)
}

fun LayoutBuilder.horizontal(
    scrollable: Boolean = false,
    arrangement: HorizontalArrangement = HorizontalArrangement.Start,
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    layoutBuilder(this, HorizontalLayout(scrollable, arrangement), modifiers, block)
}

fun LayoutBuilder.flow(
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    layoutBuilder(this, FlowLayout(), modifiers, block)
}

fun LayoutBuilder.box(
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    layoutBuilder(this, BoxLayout(), modifiers, block)
}

fun LayoutBuilder.horizontalPager(
    contentPadding: ModifierItem.Padding? = null,
    useClientSidePadding: Boolean = true,
    spacing: Int = 0,
    pageSize: Int? = null,
    alignment: VerticalAlignment = VerticalAlignment.Top,
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    layoutBuilder(
        this, HorizontalPager(alignment, contentPadding, useClientSidePadding = useClientSidePadding, spacing = spacing, pageSize = pageSize),
        modifiers,
        block
    )
}

/**
 * Order matters: the child gets its modifiers, then joins the parent, then builds its own
 * children. This keeps siblings in call order.
 */
private fun layoutBuilder(
    parent: LayoutBuilder,
    layout: LayoutItem,
    modifiers: ModifierBuilder.() -> Unit = {},
    block: LayoutBuilder.() -> Unit = {}
) {
    layout.modifiers.addAll(ModifierBuilder().apply(modifiers).modifiers)
    // add runs with its empty default block here, so it attaches no modifiers beyond those set on
    // the line before.
    parent.add(layout)
    LayoutBuilder(layout).apply(block)
}
