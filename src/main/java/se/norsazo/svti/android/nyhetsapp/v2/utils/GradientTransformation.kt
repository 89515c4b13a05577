/*
 * Draws a vertical color gradient over a loaded image as a Glide bitmap transformation.
 * `transform` copies the source, turns each gradient stop into a color from the color service plus
 * its position, and paints one full-size rectangle with that top-to-bottom gradient. `equals`,
 * `hashCode` and the disk cache key all depend on the stops and the dark-mode flag, so Glide keeps
 * separate cached results per mode.
 */
package se.norsazo.svti.android.nyhetsapp.v2.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.withAlpha

import viewmodels.GradientStop

/**
 * `darkMode` is read from the color service once, when the transformation is built, unless a value
 * is passed in.
 */
class GradientTransformation(
    private val gradientStops: List<GradientStop>,
    private val colorService: IColorService,
    private val darkMode: Boolean = colorService.isDarkMode()
) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The copy is mutable ARGB_8888, so the canvas can draw into it and the gradient's alpha
        // is kept.
        val bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true)

        // Transform GradientStops into colors and positions
        val colors = gradientStops.map { colorService.getColor(it.colorName).withAlpha(it.alpha) }.toIntArray()
        // Both arrays map the same stop list, so they always have the same length, which
        // LinearGradient requires when positions are given.
        val positions = gradientStops.map { it.position }.toFloatArray()

        // The gradient runs from the top edge to the bottom edge; CLAMP repeats the edge colors
        // outside the first and last positions.
        val gradient = LinearGradient(
            0f,
            0f,
            0f,
            bitmap.height.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        val paint = Paint().apply {
            shader = gradient
        }

        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)

        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key text mirrors `equals`: the stops and `darkMode`, not the color service itself.
        messageDigest.update("GradientTransformation${gradientStops.joinToString { it.toString() }}darkMode=$darkMode".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientTransformation) return false
        return gradientStops == other.gradientStops && darkMode == other.darkMode
    }

    override fun hashCode(): Int {
        var result = gradientStops.hashCode()
        result = 31 * result + darkMode.hashCode()
        return result
    }
}
