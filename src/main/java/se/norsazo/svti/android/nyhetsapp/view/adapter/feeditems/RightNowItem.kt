/*
 * Binds a right-now row. It shows a title, forwards taps with the item's clickable to the optional
 * handler, and gives the container a rounded background tinted by a named colour from the color
 * service. Removing the background when no colour is given keeps recycled rows from showing a
 * stale tint.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.RightNowBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import viewmodels.RightNow

class RightNowItem(
    private val rightNow: RightNow,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler?
): BindableItem<RightNowBinding>() {
    override fun initializeViewBinding(view: View): RightNowBinding {
        return RightNowBinding.bind(view)
    }

    override fun bind(viewBinding: RightNowBinding, position: Int) {
        viewBinding.rightNowTitle.setParagraph(rightNow.title)

        // With a null handler a tap does nothing, though the root still has a listener attached.
        viewBinding.root.setOnClickListener {
            onClickBlock?.itemClick(rightNow.clickable)
        }

        // mutate keeps the tint on this row's own drawable copy, so other views using
        // rounded_corners_background keep their colour. The hard cast requires that resource to
        // inflate to a GradientDrawable.
        if (rightNow.backgroundColor != null) {
            viewBinding.rightNowContainer.setBackgroundResource(R.drawable.rounded_corners_background)
            val roundedBackgroundDrawable: GradientDrawable =
                    viewBinding.rightNowContainer.background.mutate() as GradientDrawable
            roundedBackgroundDrawable.setColor(colorService.getColor(rightNow.backgroundColor))
        } else {
            // Without a colour the background is removed, which also clears a rounded background
            // left by an earlier binding of a recycled view.
            viewBinding.rightNowContainer.background = null
        }
    }

    override fun getLayout(): Int {
        return R.layout.right_now
    }
}
