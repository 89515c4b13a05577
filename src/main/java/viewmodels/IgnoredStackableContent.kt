/*
 * Declares a serializable singleton StackableContent, registered under the serial name
 * IgnoredStackableContent.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IgnoredStackableContent")
data object IgnoredStackableContent : StackableContent("IgnoredStackableContent")
