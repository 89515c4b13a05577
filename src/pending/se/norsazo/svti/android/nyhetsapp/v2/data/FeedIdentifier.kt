/*
 * Holds a feed's path, id and fallback URL, and can be both serialized and parcelled.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FeedIdentifier(
    val displayNameParagraph: Paragraph? = null,
    val path: String,
    val id: String,
    val fallbackUrl: String
) : Parcelable {
    /**
     * Shows the display paragraph's text, or an empty string when no paragraph is set.
     */
    override fun toString(): String = displayNameParagraph?.text ?: ""
}
