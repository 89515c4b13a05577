/*
 * Describes a serializable horizontal row of stack items, one kind of Item, with an optional click
 * target, alignment, background color and accessibility label.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If input omits url, it defaults to clickable's url, or null when clickable is absent, so code
 * reading url still gets the link.
 */
@Serializable
@SerialName("HorizontalStack")
data class HorizontalStack(
    val items: List<StackItem>,
    val clickable: Clickable? = null,
    @Deprecated("Use clickable instead")
    val url: String? = clickable?.url,
    val isFeedUrl: Boolean? = null,
    val horizontalAlignment: HorizontalAlignment? = null,
    val backgroundColor: String? = null,
    val accessibilityLabel: String? = null,
): Item()
