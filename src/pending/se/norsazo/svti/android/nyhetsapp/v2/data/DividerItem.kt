/*
 * Describes a serializable divider item whose margins, dash and tiny flags default to false when
 * absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class DividerItem(
    val multiplier: Float,
    val backgroundColor: String,
    val margins: Boolean = false,
    val dash: Boolean = false,
    val tiny: Boolean = false
) : BffItem
