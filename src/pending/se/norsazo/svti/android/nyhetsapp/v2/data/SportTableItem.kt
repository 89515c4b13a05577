/*
 * Serializable table entry whose image URL and text both default to null when missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class SportTableItem(
    val imageUrl: String? = null,
    val text: Paragraph? = null,
) : BffItem
