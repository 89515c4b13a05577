/*
 * Serializable data model for a latest-news teaser item, registered under the name
 * "LatestNewsTeaser" as a subtype of Item.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When url is absent from the input, it defaults to clickable.url, so both fields hold the same
 * link.
 */
@Serializable
@SerialName("LatestNewsTeaser")
data class LatestNewsTeaser(
    val title: Paragraph,
    val section: Paragraph?,
    val dateTime: Paragraph,
    val highlightColor: String,
    val clickable: Clickable,
    val image: FeedImage?,
    @Deprecated("Use clickable instead")
    val url: String = clickable.url
) : Item()
