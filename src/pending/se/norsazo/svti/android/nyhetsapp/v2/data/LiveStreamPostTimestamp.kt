/*
 * Holds a live stream post's timestamp text, with separate font, color, size and background
 * styling for its time and date parts.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any field without a default is missing, while a missing dateString becomes
 * empty and missing colors become null.
 */
@Serializable
data class LiveStreamPostTimestamp(
    val dateString: String = "",
    var timeBackgroundColor: String? = null,
    val timeFont: String,
    val timeTextColor: String,
    val timeTextSize: String,
    val highlightColor: GradientColor? = null,
    val dateBackgroundColor: String? = null,
    val dateFont: String,
    val dateTextColor: String,
    val dateTextSize: String
): BffItem
