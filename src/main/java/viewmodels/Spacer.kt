/*
 * Serializable StackableContent with an optional background color that passes "Spacer" to its
 * parent constructor.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Spacer")
data class Spacer(
   val backgroundColor:String? = null
) : StackableContent("Spacer")
