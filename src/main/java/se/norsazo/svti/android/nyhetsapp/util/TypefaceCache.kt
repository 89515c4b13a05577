/*
 * Maps the style keys to bundled font resources. Each call loads the font through ResourcesCompat,
 * and this object keeps no stored typefaces of its own.
 */
package se.norsazo.svti.android.nyhetsapp.util

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import se.norsazo.svti.android.nyhetsapp.R

object TypefaceCache {
    const val REGULAR = "regular"
    const val LIGHT = "light"
    const val BLACK = "black"
    const val SEMIBOLD = "semibold"
    const val BOLD = "bold"
    const val ITALIC = "italic"
    const val BOLD_ITALIC = "bolditalic"
    const val RESULT_ICON = "result_icon"

    fun getTypeface(context: Context, typeface: String): Typeface {
        // Any key that is not listed, such as an empty string, gets the regular font.
        val font = when (typeface) {
            REGULAR -> ResourcesCompat.getFont(context, R.font.publik_regular)
            LIGHT -> ResourcesCompat.getFont(context, R.font.publik_light)
            BLACK -> ResourcesCompat.getFont(context, R.font.publik_black)
            SEMIBOLD -> ResourcesCompat.getFont(context, R.font.publik_semibold)
            BOLD -> ResourcesCompat.getFont(context, R.font.publik_bold)
            ITALIC -> ResourcesCompat.getFont(context, R.font.publik_italic)
            BOLD_ITALIC -> ResourcesCompat.getFont(context, R.font.publik_bolditalic)
            RESULT_ICON -> ResourcesCompat.getFont(context, R.font.result_icons)
            else -> ResourcesCompat.getFont(context, R.font.publik_regular)
        }
        // getFont can return null, so the platform default typeface is used and callers never
        // receive null.
        return font ?: Typeface.DEFAULT

    }
}
