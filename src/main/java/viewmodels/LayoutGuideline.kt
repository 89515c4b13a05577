/*
 * Serializable layout guideline item, a subtype of Item.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults are start true and one column; start stays mutable after creation.
 */
@Serializable
@SerialName("LayoutGuideline")
data class LayoutGuideline(
    val type: LayoutGuidelineType,
    var start: Boolean = true,
    val numberOfColumns: Int = 1
) : Item()
