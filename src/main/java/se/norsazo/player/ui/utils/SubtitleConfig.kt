package se.norsazo.player.ui.utils

import androidx.compose.ui.unit.Dp
import androidx.media3.ui.CaptionStyleCompat

/**
 * A configuration for how subtitles should be rendered.
 *
 * This config consists of two parts: absolute text size, and formatting.
 *
 * ### Absolute text size
 * Fractional text sizes adjust according to the video size, where the calculated text size
 * is the maximum height of a text line expressed as a fraction of the video height. This
 * is the same as the absolute text size of [SubtitleConfig.textSizeSp] if not null, or
 * the fractional text size specified in [SubtitleConfig.textSizeFractional] multiplied by
 * the video height in pixels otherwise. If both members are null, the text size will
 * default to 8% of the video height.
 *
 * ### Formatting
 * See [CaptionStyleCompat] for more information.
 *
 * @param textSizeSp A nullable Float value specifying the absolute text size in pixel size. If present the value will have precedence over the fractional text size.
 * @param textSizeFractional A nullable Float value specifying the fractional text size in percentage of the video height. If this value is present, the subtitle TextView will publish `textSizeSp` that is computed based on this value.
 * @param fractionalFontScale A Float that scales the fractional text size (`textSizeFractional`) by a user-defined multiplier.
 * @param style A nullable instance of [CaptionStyleCompat] of the `SubtitleView`. By default the text rendering style will use values from the current captioning style set by the user in system's Settings.
 * @param paddingTop The padding to be applied to the top of the screen if this is a landscape (16/9) video.
 * @param paddingBottom The padding to be applied to the bottom of the screen.
 */
data class SubtitleConfig(
  val textSizeSp: Float? = null,
  val textSizeFractional: Float? = .08f,
  val fractionalFontScale: Float = 1.0f,
  val style: CaptionStyleCompat? = null,
  val paddingTop: Dp? = null,
  val paddingBottom: Dp? = null,
) {
  /**
   * This is null whenever textSizeFractional is null, and fractionalFontScale never affects
   * textSizeSp. With the defaults it is 0.08 * 1.0 = 0.08, and a scale of 1.5 gives 0.12.
   */
  internal val scaledTextSizeFractional =
    (textSizeFractional)?.let {
      // No range is enforced here, so a scale of 0 gives a zero fraction and a negative scale
      // gives a negative one.
      it * fractionalFontScale
    }
}
