/*
 * Singleton Item subtype, serialized under the name UnknownItem.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UnknownItem")
data object UnknownItem : Item()
