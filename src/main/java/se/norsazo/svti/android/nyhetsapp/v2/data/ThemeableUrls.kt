/*
 * Serializable set of four optional URLs, news and sport, each in light and dark.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class ThemeableUrls(
    val newsLight: String? = null,
    val newsDark: String? = null,
    val sportLight: String? = null,
    val sportDark: String? = null
)
