package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An item in the footer.
 * @property name If present, the person's name.
 * @property role If present, the person's role.
 * @property link If present, the link to use for contacting the person.
 * @property clickable If present, a click behavior for the item.
 */
@SerialName("FooterItem")
@Serializable
data class FooterItem(
    val name: Paragraph?,
    val role: Paragraph?,
    val link: String?,
    val clickable: Clickable? = null,
) : Item()
