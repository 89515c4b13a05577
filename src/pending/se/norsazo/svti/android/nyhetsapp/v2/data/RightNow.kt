/*
 * Serializable item pairing a title paragraph with an optional path and background color, both
 * null when absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class RightNow(
    val title: Paragraph,
    val path: String? = null,
    val backgroundColor: String? = null
): BffItem
