/*
 * Computes a horizontal margin in dp from optional dimension resources and the current display
 * width, shrinking the margin once the screen is wider than a maximum content width. The getter
 * re-reads resources and display metrics on every access, so each read reflects the current width.
 */
package se.norsazo.svti.android.nyhetsapp.compose

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import unnamed.pixelsToDp

class MarginHandler(
    val marginResourceId: Int? = null,
    val maxWidthResourceId: Int? = null,
    val context: Context,
) {
    val horizontalMargin: Float?
        get() {
            val margin: Int? = marginResourceId?.let { context.resources.getDimensionPixelSize(it) }
            val maxContentWidth = maxWidthResourceId?.let { context.resources.getDimensionPixelSize(it) }
            val deviceWidth = getDeviceWidthInPx()

            return if (maxContentWidth != null && margin != null) {
                if (deviceWidth <= maxContentWidth) {
                    margin.pixelsToDp(context)
                } else {
                    val excessWidth = (deviceWidth - maxContentWidth) / 2
                    // Half of the width beyond the maximum already acts as side space: with a 1200
                    // px display, 1000 px maximum and 150 px margin, the excess is 100, giving 50
                    // px; a margin of 80 would return null.
                    if (excessWidth > margin) {
                        null
                    } else {
                        val adjustedMargin = margin - excessWidth
                        adjustedMargin.pixelsToDp(context)
                    }
                }
            } else {
                // Without a maximum width the margin is only converted, or null when no margin
                // resource is given.
                margin?.let { it.pixelsToDp(context) }
            }
        }

    private fun getDeviceWidthInPx(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()

        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
