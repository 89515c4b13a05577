package se.norsazo.datacollector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a view was opened from: a URL and its campaign parameters. kfx is the click id.
 */
@Parcelize
data class Referrer(
    val url: String,
    val medium: String = "",
    val source: String = "",
    val campaign: String = "",
    val term: String = "",
    val content: String = "",
    val kfx: String = ""
) : Parcelable
