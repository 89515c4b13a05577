/*
 * Defines an Item variant that carries only a type string and serializes under the name
 * "InvalidElement".
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InvalidElement")
data class InvalidElement(val type: String) : Item()
