package se.norsazo.svti.android.nyhetsapp.v2.service

import androidx.compose.ui.graphics.Color

/**
 * The app's theme colours by name, for the light or dark theme.
 */
interface IColorService {
    /** Fetches the colours from the backend and keeps them for the next reads. */
    fun updateColors()

    /**
     * The colour as an Android colour int; mode "light" or "dark", else the current theme. A null
     * name gives transparent.
     */
    fun getColor(colorName: String?, mode: String? = null): Int

    fun getComposeColor(colorName: String, mode: String? = null): Color

    /** "#RRGGBB" or "#AARRGGBB", or null for a name that is no colour. */
    fun getHexColor(colorName: String, mode: String? = null): String?

    fun isDarkMode(): Boolean
}
