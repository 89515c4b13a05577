/*
 * Gives an ImageView the theme's selectableItemBackground by resolving that attribute to a
 * drawable resource id.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.util.TypedValue
import android.widget.ImageView

internal fun ImageView.addRippleEffectBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}
