/*
 * Serializable key with a mutable index; data class gives value-based equality.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class StreamEntry(val key: String, var index: Int)
