/*
 * Holds the serializable settings for an image. Its body derives imageUrl and aspectRatio once, at
 * construction, from urlTemplate and ratio.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val urlTemplate: String,
    val ratio: String = "16:9",
    val text: Paragraph? = null,
    val style: String? = null,
    val blur: Boolean = false,
    val gradient: Gradient? = null,
    @Deprecated("Remove in new BFF version")
    val livestream: Boolean = false,



    @Deprecated("Remove in new BFF version")
    val aspectRatioWidth: Int = 16,
    @Deprecated("Remove in new BFF version")
    val aspectRatioHeight: Int = 9
) {

    @Deprecated("Use urlTemplate instead")
    val imageUrl: String = urlTemplate.newsqlearToBffUrlTemplate()

    /**
     * Each known ratio string maps to a name, so "4:3" yields "fourthree". Any unlisted ratio,
     * such as "3:2", falls back to "wide", the same as the default "16:9".
     */
    @Deprecated("Use ratio instead")
    val aspectRatio: String = when(ratio) {
        "1:1" -> "square"
        "4:3" -> "fourthree"
        "16:9" -> "wide"
        "2.31:1" -> "cinema"
        "2.54:1" -> "imax"
        else -> "wide"
    }
}
