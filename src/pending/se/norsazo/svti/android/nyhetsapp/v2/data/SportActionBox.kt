/*
 * Serializable sport action box in which only the time paragraph is required; missing action
 * paragraphs and color strings deserialize as null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class SportActionBox(
    val time: Paragraph,
    val leftAction: Paragraph? = null,
    val rightAction: Paragraph? = null,
    val backgroundColor: String? = null,
    val dividerColor: String? = null,
) : BffItem
