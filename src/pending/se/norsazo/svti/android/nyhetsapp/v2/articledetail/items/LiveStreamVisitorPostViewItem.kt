/*
 * Renders a visitor post in a livestream list: the name and text, an optional rounded background
 * tinted with the post's colour, and side margins from a dimension resource. The background and
 * margins are set again on every bind, so a reused view shows only this post's values. With no
 * colour, the container has no background; a null marginId gives zero side margins.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.StreamVisitorPostBinding
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamVisitorPost
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class LiveStreamVisitorPostViewItem(
    val item: LiveStreamVisitorPost,
    val colorService: IColorService,
    val backgroundColor: String? = null,
    val marginId: Int? = R.dimen.article_item_outer_side_margin
) : BindableItem<StreamVisitorPostBinding>() {

    override fun initializeViewBinding(view: View): StreamVisitorPostBinding = StreamVisitorPostBinding.bind(view)

    override fun bind(viewHolder: StreamVisitorPostBinding, position: Int) {
        viewHolder.visitorPostName.setParagraph(item.name)
        viewHolder.visitorPostText.setParagraph(item.text)

        if (item.backgroundColor != null) {
            // The rounded drawable is loaded, then mutated before tinting so the colour change
            // stays on this view and not on other views sharing the same resource; the cast needs
            // that resource to be a GradientDrawable.
            viewHolder.visitorPostContainer.setBackgroundResource(R.drawable.rounded_corners_background)
            (viewHolder.visitorPostContainer.background.mutate() as GradientDrawable).setColor(
                colorService.getColor(item.backgroundColor)
            )
        } else {
            // Removes a tinted background left over from a recycled post.
            viewHolder.visitorPostContainer.background = null
        }

        // Same margin rule as the author row: a null marginId means 0 px, and the float dimension
        // is truncated to whole pixels.
        val marginPx =  marginId?.let {
            viewHolder.root.context.resources.getDimension(it).toInt()
        } ?: 0
        val svtParams = (viewHolder.visitorPostContainer.layoutParams as RelativeLayout.LayoutParams)
        svtParams.setMargins(marginPx,svtParams.topMargin,marginPx,svtParams.bottomMargin)
        viewHolder.visitorPostContainer.layoutParams = svtParams
    }

    override fun getLayout() = R.layout.stream_visitor_post
}
