/*
 * Serializable feed item holding a URL for a web view plus an eject flag that defaults to false.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class WebviewEmbed(
    val url: String,
    val eject: Boolean = false,
) : BffItem
