/*
 * Serializable stack entry pairing modifier and content with optional click and accessibility
 * data.
 */
package viewmodels

import kotlinx.serialization.Serializable

/**
 * Omitted url falls back to clickable's url, else null.
 */
@Serializable
data class StackItem(
    val modifier: Modifier,
    val content: StackableContent,
    val clickable: Clickable? = null,
    @Deprecated("Use clickable instead")
    val url: String? = clickable?.url,
    val isFeedUrl: Boolean? = null,
    val verticalAlignment: VerticalAlignment? = null,
    val accessibilityLabel: String? = null,
)
