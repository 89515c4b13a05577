package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The bottom footer of the page.
 * @property contacts A list of contact details.
 */
@SerialName("Footer")
@Serializable
data class Footer(val contacts: List<FooterItem>) : Item()
