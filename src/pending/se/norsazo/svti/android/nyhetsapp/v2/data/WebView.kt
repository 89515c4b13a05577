/*
 * Web view item built from JSON; url has no default, so input without it fails to decode.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebView(
    @SerialName(value="url")
    val url: String,

    @SerialName(value="targetUrl")
    val targetUrl: String? = null,

    ): BffItem
