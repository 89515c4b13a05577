/*
 * Holds a video's pixel size and derives a rectangle and display aspect ratio from it.
 */
package se.norsazo.player.common.model.state

import android.graphics.Rect

data class VideoDimension(
    val width: Int = 0,
    val height: Int = 0,
    val pixelWidthHeightRatio: Float = 1.0f,
    val unAppliedRotationDegrees: Int = 0
) {
    fun toRect() = Rect(0, 0, width, height)
    /**
     * Zero height gives 0; otherwise 1440x1080 with ratio 1.333 gives 1920/1080, about 1.78.
     */
    fun aspectRatio(): Float = if (height == 0) 0f
    else (width * pixelWidthHeightRatio) / height
}
