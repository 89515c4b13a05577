/*
 * Serializable BffItem with a required title, while an absent badge, backgroundColor or url
 * decodes as null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Screamer(
    val title: Paragraph,
    val badge: ScreamerBadge? = null,
    val backgroundColor: String? = null,
    val url: String? = null
) : BffItem
