/*
 * Optional light and dark URLs for news and sport; omitted fields decode to null.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class ThemeableUrls(
    val newsLight: String? = null,
    val newsDark: String? = null,
    val sportLight: String? = null,
    val sportDark: String? = null,
)
