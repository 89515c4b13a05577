/*
 * A serializable BffItem with required style and start; the other fields default to null when
 * missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class StylingElement(
    val style: String,
    val start: Boolean,
    val backgroundColor: String? = null,
    val id: String? = null,
    val behaviors: List<Behavior>? = null
): BffItem
