/*
 * Serializable live-stream button item; only title and streamId are required, and the background
 * and stream title default to null when missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveStreamUserInputButton(
    val title: Paragraph,
    val backgroundColor: GradientColor? = null,
    val streamId: String,
    val streamTitle: Paragraph? = null,
) : BffItem
