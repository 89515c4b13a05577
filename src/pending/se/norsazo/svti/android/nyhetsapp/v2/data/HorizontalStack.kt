/*
 * A serializable BffItem carrying a required list of StackItem entries.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * Only items is required when decoding; the other fields default to null.
 */
@Serializable
data class HorizontalStack(
    val items: List<StackItem>,
    val url: String? = null,
    val horizontalAlignment: HorizontalAlignment? = null,
    val backgroundColor: String? = null,
    val accessibilityLabel: String? = null,
) : BffItem
