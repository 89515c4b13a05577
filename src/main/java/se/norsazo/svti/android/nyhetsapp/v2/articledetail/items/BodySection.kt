/*
 * Gives a view group a rounded-corner background tinted from a colour key, or clears its
 * background when no key is given.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

fun setRoundedCornersBackground(backgroundColor: String? = null, type: RoundedType, view: ViewGroup, colorService: IColorService) {
    if (backgroundColor != null) {
        view.setBackgroundResource(when (type) {
            RoundedType.LEFT_HALF_ROUNDED -> R.drawable.left_rounded_corners_background
            RoundedType.RIGHT_HALF_ROUNDED -> R.drawable.right_rounded_corners_background
            RoundedType.ROUNDED -> R.drawable.rounded_corners_background
        })
        // mutate() gives this view its own drawable state, so tinting it leaves other views using
        // the same resource unchanged.
        val drawable = view.background.mutate() as GradientDrawable
        drawable.setColor(colorService.getColor(backgroundColor))
    } else {
        view.background = null
    }
}
