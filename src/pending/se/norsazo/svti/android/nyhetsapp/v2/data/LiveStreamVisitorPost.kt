/*
 * Serializable visitor post with required text and name; backgroundColor is an optional plain
 * string that defaults to null when missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveStreamVisitorPost(
    val text: Paragraph,
    val name: Paragraph,
    val backgroundColor: String? = null,
) : BffItem
