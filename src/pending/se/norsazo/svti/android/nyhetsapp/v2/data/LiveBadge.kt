/*
 * Badge with a color string and Paragraph text, both serializable and Parcelable for passing in
 * Android bundles.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LiveBadge(
    val color: String,
    val text: Paragraph
) : Parcelable
