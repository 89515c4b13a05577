/*
 * Serializable pinned-posts header item; missing colors decode as null, but decoding fails if any
 * other field is missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class PinnedPostsHeader(
    val title: Paragraph,
    val buttonTitle: Paragraph,
    val buttonColor: GradientColor? = null,
    val backgroundColor: String? = null,
    val streamId: String,
) : BffItem
