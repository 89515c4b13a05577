/*
 * Serializable message item holding a text paragraph, with background color and path defaulting to
 * null when absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class PublicMessage(
    val text: Paragraph,
    val backgroundColor: String? = null,
    val path: String? = null
): BffItem
