/*
 * Serializable item, named Screamer when serialized, with a title, optional badge, background
 * colour and click action.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An omitted url defaults to clickable's url, or null without clickable.
 */
@Serializable
@SerialName("Screamer")
data class Screamer(
    val title: Paragraph,
    val badge: ScreamerBadge?,
    val backgroundColor: String?,
    val clickable: Clickable?,
    @Deprecated("Use clickable instead")
    val url: String? = clickable?.url
) : Item()
