/*
 * A serializable BffItem with an optional date and text colour, each null when absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class TagDateItem(
    val date: String? = null,
    val textColor: String? = null
): BffItem
