/*
 * Serializable BffItem holding a type, a mutable start flag and a column count.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class LayoutGuideline(
    val type: String,
    var start: Boolean = true,
    val numberOfColumns: Int = 1
): BffItem
