/*
 * Applies subtitle styling from a SubtitleConfig to a Media3 SubtitleView: padding, text size and
 * caption style. A config's null fields keep the view's current values, except the style, which
 * falls back to the built-in default. LocalSubtitleConfig lets Compose code provide a config, and
 * it is null when none is provided.
 */
package se.norsazo.player.ui.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import se.norsazo.player.common.R

val LocalSubtitleConfig: ProvidableCompositionLocal<SubtitleConfig?> = compositionLocalOf<SubtitleConfig?> { null }

/**
 * Default style: white text on the resource background colour, a transparent window and no edge,
 * using the bundled font.
 */
@Suppress("MagicNumber")
internal fun defaultCaptionStyle(context: Context): CaptionStyleCompat = CaptionStyleCompat(
    0xFFFFFFFF.toInt(),
    ContextCompat.getColor(context, R.color.subtitle_background_color),
    Color.TRANSPARENT,
    CaptionStyleCompat.EDGE_TYPE_NONE,
    Color.WHITE,
    ResourcesCompat.getFont(context, R.font.svt_undertext) ?: Typeface.DEFAULT, // Fallback on the system default
)

/**
 * Treats the value as dp, so 16f on a display with density 2.0 gives 32 px, truncated by toInt.
 */
private fun Float.toPx(subtitleView: SubtitleView): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    subtitleView.resources.displayMetrics,
).toInt()

fun SubtitleView.styleSubtitleView(context: Context, config: SubtitleConfig): SubtitleConfig {
    // A null padding keeps the view's existing padding on that side.
    val paddingTop = config.paddingTop?.value?.toPx(this) ?: this.paddingTop
    val paddingBottom = config.paddingBottom?.value?.toPx(this) ?: this.paddingBottom

    // Padding is only set when a value actually changes.
    if (paddingTop != this.paddingTop || paddingBottom != this.paddingBottom) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    // With ignorePadding false, the fraction applies to the view height minus its padding.
    config.scaledTextSizeFractional?.let { setFractionalTextSize(it, false) }

    // This runs after the fractional size, so a fixed sp size wins when both are set.
    config.textSizeSp?.let { setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, it) }

    // Turning off embedded styles lets the caption style below govern the look over the stream's
    // own styling.
    setApplyEmbeddedStyles(false)
    setStyle(config.style ?: defaultCaptionStyle(context))

    return config
}
