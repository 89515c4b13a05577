/*
 * Serializable stackable image with a fallback URL, an aspect ratio and optional themed URLs;
 * themedImageUrl picks one URL for a given app and theme.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SimpleImage")
data class SimpleImage(
    val imageUrl: String, // Primary fallback image
    val aspectRatio: Float,
    val themeableUrls: ThemeableUrls? = null,
) : StackableContent() {
    /**
     * Only the exact pairs news or sport with light or dark pick a themed URL. For example,
     * ("sport", "dark") gives sportDark, while ("play", "dark") or no themeableUrls gives
     * imageUrl.
     */
    fun themedImageUrl(app: String, theme: String): String = themeableUrls
        ?.let {
            if (app == "news" && theme == "light") {
                it.newsLight
            } else if (app == "news" && theme == "dark") {
                it.newsDark
            } else if (app == "sport" && theme == "light") {
                it.sportLight
            } else if (app == "sport" && theme == "dark") {
                it.sportDark
            } else {
                null
            }
        } ?: imageUrl
}
