/*
 * Animates a view's height from its height when the animation is built to a target height, writing
 * the layout params on each frame.
 */
package se.norsazo.svti.android.nyhetsapp.view.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(
    internal var view: View,
    private val targetHeight: Int,
) : Animation() {
    private val startHeight: Int = view.height

    override fun applyTransformation(
        interpolatedTime: Float,
        t: Transformation,
    ) {
        // Height grows linearly with interpolatedTime: going from 100 to 300, a time of 0.5 gives
        // 200.
        val newHeight = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.layoutParams.height = newHeight
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
