/*
 * Image variant of StackableContent, carrying a URL, aspect ratio and optional ThemeableUrls; its
 * serial name matches the type string it passes to StackableContent.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("SimpleImage")
@Serializable
data class SimpleImage(
    val imageUrl: String,
    val aspectRatio: Float,
    val themeableUrls: ThemeableUrls? = null
): StackableContent("SimpleImage")
