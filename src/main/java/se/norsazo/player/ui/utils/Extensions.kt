/*
 * Formats a millisecond position as a time label through Media3, converts Dp to pixels for a given
 * Density, and picks the smaller or larger of two Dp values. Two Modifier helpers either replace
 * an element's drawing with a cropped bitmap region or add modifiers only when a flag is set.
 */
package se.norsazo.player.ui.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.media3.common.util.Util
import java.util.Formatter
import java.util.Locale

@Composable
internal fun timeString(timeMs: Long): String {
  val timeLabelBuilder = StringBuilder()
  val timeLabelFormatter = Formatter(timeLabelBuilder, Locale.getDefault())

  return Util.getStringForTime(timeLabelBuilder, timeLabelFormatter, timeMs)
}

internal fun Dp.toPx(density: Density): Float = with(density) { toPx() }

@JvmName("dpToPx")
internal fun toPx(dp: Dp, density: Density): Float = dp.toPx(density)

internal fun Dp.min(other: Dp) = if (this < other) this else other

internal fun Dp.max(other: Dp) = if (this > other) this else other

@SuppressLint("ModifierFactoryExtensionFunction")
internal fun Modifier.drawCroppedImage(
  sourceRect: Rect,
  bitmap: Bitmap?,
  width: Dp,
  height: Dp,
): Modifier =
  composed {
    val density = LocalDensity.current
    val paint = Paint()
    // Draws only the cropped bitmap region, scaled to width x height, instead of the content
    return@composed drawWithContent {
      // With a null bitmap nothing is drawn, and because drawContent is never called, the
      // element's own content stays hidden.
      if (bitmap != null) {
        drawIntoCanvas {
          // For example, 100.dp by 50.dp at density 2 gives a 200x100 pixel target at the
          // top-left, and sourceRect is scaled into it.
          val dst = RectF(0f, 0f, width.toPx(density), height.toPx(density))
          drawContext.canvas.nativeCanvas.drawBitmap(bitmap, sourceRect, dst, paint)
        }
      }
    }
  }

internal fun Modifier.conditional(
  condition: Boolean,
  modifier: Modifier.() -> Modifier,
): Modifier {
  return if (condition) {
    then(Modifier.modifier())
  } else {
    // Chaining the empty Modifier leaves the receiver unchanged.
    then(Modifier)
  }
}
