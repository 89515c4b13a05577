/*
 * Declares the serializable list item that describes a divider line and its display options.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stored under the serial name DividerItem, and only the first two values must be given.
 */
@Serializable
@SerialName("DividerItem")
data class DividerItem(val multiplier: Float, val backgroundColor: String, val margins: Boolean = false, val dash: Boolean = false, val tiny: Boolean = false): Item()
