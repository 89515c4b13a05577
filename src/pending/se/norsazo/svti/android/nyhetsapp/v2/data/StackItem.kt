/*
 * Serializable stack entry holding content plus a modifier, with url, vertical alignment and
 * accessibility label defaulting to null when the input leaves them out.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class StackItem(
    val modifier: Modifier,
    val content: StackableContent,
    val url: String? = null,
    val verticalAlignment: VerticalAlignment? = null,
    val accessibilityLabel: String? = null,
)
