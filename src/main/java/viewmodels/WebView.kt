/*
 * Serializable view-model item that carries a page URL and optional extras.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so decoded input may omit them.
 */
@Serializable
@SerialName("WebView")
data class WebView(
    val url: String,

    val targetUrl: String? = null,

    val isTargetUrlFeed: Boolean? = null,

    val statisticsValues: List<CustomEventValue>? = null
) : Item()
