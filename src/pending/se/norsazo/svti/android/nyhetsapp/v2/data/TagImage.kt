/*
 * Serializable BffItem that pairs a title paragraph with an image URL.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

@kotlinx.serialization.Serializable
data class TagImage(
    val title: Paragraph,
    val imageUrl: String
): BffItem
