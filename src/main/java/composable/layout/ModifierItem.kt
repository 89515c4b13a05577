/*
 * Describes layout modifiers as a sealed, serializable set of variants, so that a list of them can
 * be encoded and decoded polymorphically with kotlinx.serialization. Each subtype's serial name
 * becomes the type discriminator in the encoded form.
 */
package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import viewmodels.Clickable

@Serializable
sealed class ModifierItem {
    @Serializable
    object FillMaxWidth : ModifierItem()
    @Serializable
    data class Weight(val weight: Float) : ModifierItem()
    @Serializable
    @SerialName("Alignment")
    data class AlignmentItem(val alignment: Alignment) : ModifierItem()
    @Serializable
    @SerialName("Size")
    data class Size(val width: Float? = null, val height: Float? = null) : ModifierItem()
    @Serializable
    @SerialName("Padding")
    data class Padding(
        val start: Float,
        val end: Float,
        val top: Float,
        val bottom: Float,
    ) : ModifierItem()
    @Serializable
    @SerialName("ClientSidePadding")
    data object ClientSidePadding : ModifierItem()
    @Serializable
    @SerialName("Clickable")
    data class ClickableItem(val clickable: Clickable) : ModifierItem()
    @Serializable
    @SerialName("Background")
    data class Background(val color: String) : ModifierItem()
    @Serializable
    @SerialName("Gradient")
    data class Gradient(
        val colors: List<Pair<Float, String>>,
        val vertical: Boolean
    ) : ModifierItem()
    @Serializable
    @SerialName("Clip")
    data class Clip(val shape: Shape) : ModifierItem()
}
