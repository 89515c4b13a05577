/*
 * Feed item serialized under the "Teaser" tag: a layout type, title, optional subtitle, image,
 * author and click target.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Teaser")
data class Teaser(
    @Deprecated("Should no longer be used, remove from clients!")
    val id: String = "",
    var type: TeaserType,
    val title: Paragraph,
    val subtitle: Paragraph? = null,
    val image: FeedImage?,
    val author: viewmodels.Author?,
    val clickable: Clickable,
    @Deprecated("Use clickable instead")
    val url: String = clickable.url,
) : Item()
