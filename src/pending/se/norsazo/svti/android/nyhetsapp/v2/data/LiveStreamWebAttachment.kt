package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * This describes a BFF-item that contains an image that links to the embedded live stream
 *
 * @param title The title of the embedded live stream
 * @param image The image which has a link to the live stream
 * @param backgroundColor The background color (if any)
 * @param borderColor The border color (if any)
 * @param url The target url for the image link to the live stream url
 * @param linkButtonGradientColor The color gradient for the link button
 */
@Serializable
data class LiveStreamWebAttachment(
    val title: Paragraph,
    val image: Image? = null,
    val backgroundColor: String? = null,
    val borderColor: String? = null,
    val url: String,
    val linkButtonGradientColor: GradientColor? = null,
) : BffItem
