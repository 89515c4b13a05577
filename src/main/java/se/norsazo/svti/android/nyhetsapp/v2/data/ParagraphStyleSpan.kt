/*
 * Describes a styled range of text by its start and end offsets, a style name and that style's
 * value.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ParagraphStyleSpan(val start: Int, val end: Int, val style: String, val styleValue: String) : Parcelable
