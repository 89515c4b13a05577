/*
 * Describes one link entry as a serializable BffItem; only uri and title must be given, and every
 * other field defaults to null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * Because of the null defaults, kotlinx.serialization accepts input that leaves those fields out.
 */
@Serializable
data class Link(
    val uri: String,
    val title: Paragraph,
    val text: Paragraph? = null,
    val date: Paragraph? = null,
    val hasVideo: Boolean? = null,
    val image: Image? = null,
    val backgroundColor: String? = null,
    val description: Paragraph? = null,
    val branding: String? = null,
) : BffItem
