/*
 * Turns a language tag into its Swedish display name with the first letter upper-cased, or "Okänd"
 * when the tag is null.
 */
@file:JvmName("TrackMapperKt")

package se.norsazo.player.common.model.tracks

import java.util.Locale

val SWEDISH_LOCALE = Locale("sv")

fun toLanguageNameInSwedish(languageTag: String?): String =
    languageTag?.let {
        Locale.forLanguageTag(languageTag).getDisplayName(SWEDISH_LOCALE).let {
            if (it.isNotEmpty()) {
                "${it[0].uppercase()}${it.substring(1)}"
            } else it
        }
    } ?: "Okänd"
