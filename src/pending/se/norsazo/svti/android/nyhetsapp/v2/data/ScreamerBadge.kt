/*
 * Serializable badge with a Paragraph title; a missing backgroundColor decodes to null through its
 * default.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class ScreamerBadge (
    val title: Paragraph,
    val backgroundColor: String? = null
)
