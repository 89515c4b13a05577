/*
 * Binds a divider row whose line is either solid or dashed. Its height scales with the divider's
 * multiplier, its side margins come from an optional dimension, and its width comes from a
 * tiny-divider dimension, an optional max width or the full parent. Line and container colours are
 * named strings resolved through IColorService, and the line defaults to the primary background
 * colour.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.DividerSpaceItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.DividerItem

class DividerSpaceItem(
    val divider: DividerItem,
    val backgroundColor : String = "primaryBackground",
    val maxWidthId: Int? = null,
    val marginId: Int? = null,
    val containerBackgroundColor : String? = null,
    val colorService: IColorService,
) : BindableItem<DividerSpaceItemBinding>() {

    override fun bind(viewBinding: DividerSpaceItemBinding, position: Int) {

        // Both branches write the margins, so a recycled view never keeps the side margins from an
        // earlier bind. Top and bottom margins are left as they are.
        if (marginId != null) {
            val margin =
                viewBinding.root.context.resources.getDimension(marginId).toInt()
            val params =
                viewBinding.dividerItem.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
            viewBinding.dividerItem.layoutParams = params
        } else {
            val params =
                viewBinding.dividerItem.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, params.topMargin, 0, params.bottomMargin)
            viewBinding.dividerItem.layoutParams = params
        }

        val scale =
            viewBinding.root.context.resources.displayMetrics
        // The multiplier is taken as dp and converted with the display density, so multiplier 2 at
        // density 2.0 gives 4 px.
        val heightInPixels = (
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.0f * divider.multiplier, scale
                )
                )
        if (divider.dash) {
            // The dashed line is two pixels taller than a solid one of the same multiplier, so 4
            // px becomes 6.
            viewBinding.dividerItem.layoutParams.height = heightInPixels.toInt() + 2
            viewBinding.dividerItem.background = ContextCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.dash_background
            )
            viewBinding.dividerContainer.background = ColorDrawable(
                colorService.getColor(containerBackgroundColor)
            )
            (viewBinding.dividerItem.background?.mutate() as? GradientDrawable)?.apply {
                // Stroke width is multiplier + 2 px, dashes are twice that long and gaps are 6 px,
                // so multiplier 2 gives a 4 px stroke with 8 px dashes. The as? cast skips this
                // step when the drawable is not a GradientDrawable, and mutate keeps the change
                // off the shared resource state.
                setStroke((1.0f * (divider.multiplier + 2)).toInt(), colorService.getColor(backgroundColor),2.0f * (divider.multiplier + 2), 6.0f)
            }
        } else {
            viewBinding.dividerItem.layoutParams.height = heightInPixels.toInt()
            viewBinding.dividerItem.background = ColorDrawable(colorService.getColor(backgroundColor))

            viewBinding.dividerContainer.background =
                ColorDrawable(colorService.getColor(containerBackgroundColor))
        }

        // A tiny divider takes its fixed width and ignores maxWidthId.
        if (divider.tiny) {
            viewBinding.dividerItem.layoutParams.width =
                viewBinding.root.context.resources.getDimension(R.dimen.tiny_divider_item_width)
                    .toInt()
        } else {
            maxWidthId?.let {
                viewBinding.dividerItem.layoutParams.width =
                    viewBinding.root.context.resources.getDimension(it).toInt()
            } ?: (
                    run {
                        viewBinding.dividerItem.layoutParams.width =
                            ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    )
        }
    }

    override fun getLayout(): Int {
        return R.layout.divider_space_item
    }

    override fun initializeViewBinding(view: View): DividerSpaceItemBinding {
        return DividerSpaceItemBinding.bind(view)
    }
}
