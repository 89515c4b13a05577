/*
 * Serializable link target: a URL plus an optional HelixBundle, null by default.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Clickable(
    val url: String,
    val helixBundle: HelixBundle? = null,

    )
