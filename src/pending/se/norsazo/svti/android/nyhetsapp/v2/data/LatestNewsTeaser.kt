/*
 * Serializable BffItem teaser with title, optional section and date-time paragraphs, a highlight
 * colour and a URL.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class LatestNewsTeaser(
    val title: Paragraph,
    val section: Paragraph? = null,
    val dateTime: Paragraph,
    val highlightColor: String,
    val url: String
) : BffItem
