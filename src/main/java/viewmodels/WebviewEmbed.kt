/*
 * Deprecated serializable item that carries only a URL, with no target or statistics fields.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WebviewEmbed")
@Deprecated(message = "Remove in BFF 12")
data class WebviewEmbed(
    val url: String
) : Item()
