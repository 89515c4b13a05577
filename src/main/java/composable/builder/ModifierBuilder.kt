/*
 * Collects modifier items in call order for one node of the layout tree. Each modifier function
 * appends one ModifierItem to a private list, and the builders in LayoutBuilder read it through
 * modifiers after the block has run.
 */
package composable.builder

import composable.layout.Alignment
import composable.layout.ModifierItem
import composable.layout.Shape
import kotlin.Pair
import viewmodels.Clickable
import viewmodels.HelixBundle

open class ModifierBuilder {
    /**
     * Duplicates are kept: padding(4f) then padding(8f) stores two Padding items in that order.
     */
    private val modifiersList = mutableListOf<ModifierItem>()

    /**
     * Returns the backing list itself as read-only, not a copy, so items added later still show
     * through it.
     */
    val modifiers: List<ModifierItem>
        get() = modifiersList

    // Single-value padding (All)
    fun padding(padding: Float) = modifiersList.add(
        ModifierItem.Padding(
            padding,
            padding,
            padding,
            padding
        )
    )

    // Individual padding values
    fun padding(
        start: Float = 0f,
        end: Float = 0f,
        top: Float = 0f,
        bottom: Float = 0f
    ) = modifiersList.add(
        ModifierItem.Padding(start, end, top, bottom)
    )

    fun clientSidePadding() = modifiersList.add(ModifierItem.ClientSidePadding)

    // Background
    fun background(color: String) = modifiersList.add(ModifierItem.Background(color))

    // Sizing
    fun size(width: Int, height: Int) = modifiersList.add(
        ModifierItem.Size(width.toFloat(), height.toFloat())
    )

    /**
     * Only width is given, so height keeps the Size default; width(120) stores 120.0f.
     */
    fun width(width: Int) = modifiersList.add(
        ModifierItem.Size(width = width.toFloat())
    )

    fun height(height: Int) = modifiersList.add(
        ModifierItem.Size(height = height.toFloat())
    )

    // Interactive
    fun clickable(url: String, helixBundle: HelixBundle? = null) =
        modifiersList.add(ModifierItem.ClickableItem(Clickable(url, helixBundle)))

    fun fillMaxWidth() = modifiersList.add(ModifierItem.FillMaxWidth)

    fun weight(weight: Float) = modifiersList.add(ModifierItem.Weight(weight))

    fun align(alignment: Alignment) = modifiersList.add(ModifierItem.AlignmentItem(alignment))

    fun clip(cornerRadius: Float) = modifiersList.add(
        ModifierItem.Clip(Shape(cornerRadius))
    )

    /**
     * true marks the gradient vertical; gradientHorizontal passes false with the same list.
     */
    fun gradientVertical(colors: List<Pair<Float, String>>) = modifiersList.add(
        ModifierItem.Gradient(colors, true)
    )

    fun gradientHorizontal(colors: List<Pair<Float, String>>) = modifiersList.add(
        ModifierItem.Gradient(colors, false)
    )
}
