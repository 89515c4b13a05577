/*
 * Binds a pinned-posts header row. It sets the header and button titles and wires the button to
 * ask the optional callback to show the stream's pinned posts. When the data supplies colors, it
 * paints the button with a rounded two-color gradient and the container with a flat color. Color
 * strings are turned into color ints through colorService.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.PinnedPostHeaderBinding
import se.norsazo.svti.android.nyhetsapp.mapper.LiveStreamCallback
import se.norsazo.svti.android.nyhetsapp.v2.data.PinnedPostsHeader
import se.norsazo.svti.android.nyhetsapp.v2.data.orientation
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class DirektcenterPinnedPostsHeaderItem(
    val item: PinnedPostsHeader,
    val colorService: IColorService,
    val handler: LiveStreamCallback? = null
) : BindableItem<PinnedPostHeaderBinding>() {
    override fun bind(viewBinding: PinnedPostHeaderBinding, position: Int) {
        // Set again on every bind so a reused view opens this item's stream; with no handler the
        // click does nothing.
        viewBinding.showMorePinnedPostButton.setOnClickListener {
            handler?.showPinnedPosts(item.streamId)
        }

        viewBinding.showMorePinnedPostButtonTitle.setParagraph(item.buttonTitle)
        viewBinding.pinnedPostTitle.setParagraph(item.title)

        if (item.buttonColor != null) {
            // The angle sets the orientation, so the gradient runs from startColor to endColor
            // along that direction, as in CSS.
            val drawable = GradientDrawable().apply {
                // The first color is the gradient's start and the second its end.
                colors = intArrayOf(
                    colorService.getColor(item.buttonColor.startColor),
                    colorService.getColor(item.buttonColor.endColor)
                )
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.RECTANGLE
                // The radius of 60 is in pixels, not dp.
                cornerRadius = 60f
                orientation = item.buttonColor.orientation()
            }
            viewBinding.showMorePinnedPostButton.background = drawable
        } else {
            // Clearing the background, not just skipping it, keeps a recycled view from showing an
            // earlier item's gradient.
            viewBinding.showMorePinnedPostButton.background = null
        }

        if (item.backgroundColor != null) {
            viewBinding.pinnedPostContainer.background =
                ColorDrawable(colorService.getColor(item.backgroundColor))
        } else {
            // This reset works the same way, so a row with no backgroundColor never inherits
            // another row's fill.
            viewBinding.pinnedPostContainer.background = null
        }
    }

    override fun initializeViewBinding(view: View): PinnedPostHeaderBinding {
        return PinnedPostHeaderBinding.bind(view)
    }

    /**
     * This layout must be the one PinnedPostHeaderBinding.bind expects in initializeViewBinding.
     */
    override fun getLayout(): Int {
        return R.layout.pinned_post_header
    }
}
