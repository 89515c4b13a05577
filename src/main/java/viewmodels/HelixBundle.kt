/*
 * Serializable record of one event: its kind, name, optional view and content identifiers, and
 * custom values that default to an empty list.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class HelixBundle(
    val type: HelixEventType,
    val name: String,
    val viewId: String? = null,
    val viewType: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val eventValues: List<CustomEventValue> = emptyList()
)
