/*
 * Builds URLs: content uses its fallback URL unless it is blank, else its path joined to a
 * production or stage domain; images pick a themed URL by app and theme.
 */
package se.norsazo.svti.android.nyhetsapp.view.util

import viewmodels.ContentIdentifier
import viewmodels.SimpleImage

private fun String.prependSvtDomain(isProductionApi: Boolean) =
    "https://www.${if (isProductionApi) "" else "stage."}news.example$this"

fun ContentIdentifier.getSvtFallbackUrl(isProductionApi: Boolean) =
    fallbackUrl.ifBlank { path.prependSvtDomain(isProductionApi) }

fun SimpleImage.themedImageUrl(
    app: String,
    theme: String,
) = (
    when {
        // Any other app and theme pair, or a null themed variant, falls back to imageUrl.
        app == "news" && theme == "light" -> themeableUrls?.newsLight
        app == "news" && theme == "dark" -> themeableUrls?.newsDark
        app == "sport" && theme == "light" -> themeableUrls?.sportLight
        app == "sport" && theme == "dark" -> themeableUrls?.sportDark
        else -> imageUrl
    })
    ?: imageUrl
