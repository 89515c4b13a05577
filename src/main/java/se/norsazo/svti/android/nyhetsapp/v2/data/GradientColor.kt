package se.norsazo.svti.android.nyhetsapp.v2.data

import android.graphics.drawable.GradientDrawable
import kotlinx.serialization.Serializable

/**
 * The angle falls back to 90 when the input omits it.
 */
@Serializable
data class GradientColor(val startColor: String, val endColor: String, val angle: Int = 90)

/**
 * The direction of angle as in CSS, 0 = to top and 90 = to right, at the nearest 45-degree step.
 */
fun GradientColor.orientation(): GradientDrawable.Orientation {
    val normalized = ((angle % 360) + 360) % 360
    return when (((normalized + 22) / 45) % 8) {
        1 -> GradientDrawable.Orientation.BL_TR
        2 -> GradientDrawable.Orientation.LEFT_RIGHT
        3 -> GradientDrawable.Orientation.TL_BR
        4 -> GradientDrawable.Orientation.TOP_BOTTOM
        5 -> GradientDrawable.Orientation.TR_BL
        6 -> GradientDrawable.Orientation.RIGHT_LEFT
        7 -> GradientDrawable.Orientation.BR_TL
        else -> GradientDrawable.Orientation.BOTTOM_TOP
    }
}
