/*
 * Renders a livestream input button from its item data: the title, a click that passes the item to
 * an optional callback, and an optional rounded gradient background. Every bind sets each of these
 * again, so recycled views do not keep an earlier item's listener or background.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.StreamUserInputButtonBinding
import se.norsazo.svti.android.nyhetsapp.mapper.LiveStreamCallback
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamUserInputButton
import se.norsazo.svti.android.nyhetsapp.v2.data.orientation
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class LiveStreamUserInputItem(
    val item: LiveStreamUserInputButton,
    val colorService: IColorService,
    val backgroundColor: String? = null,
    val callback: LiveStreamCallback?
) : BindableItem<StreamUserInputButtonBinding>() {

    override fun initializeViewBinding(view: View): StreamUserInputButtonBinding = StreamUserInputButtonBinding.bind(view)

    override fun bind(viewBinding: StreamUserInputButtonBinding, position: Int) {
        viewBinding.liveStreamUserInputButtonTitle.setParagraph(item.title)
        // A new listener replaces the old one on each bind, so a recycled button reports the
        // current item; a null callback makes the tap do nothing.
        viewBinding.liveStreamUserInputButton.setOnClickListener {
            callback?.userInputClicked(item)
        }

        if (item.backgroundColor != null) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            // The gradient runs from the item's start colour to its end colour, each resolved
            // through colorService.
            shape.colors = intArrayOf(colorService.getColor(item.backgroundColor.startColor), colorService.getColor(item.backgroundColor.endColor))
            shape.gradientType = GradientDrawable.LINEAR_GRADIENT
            // The corner radius is a fixed pixel value, not scaled by screen density.
            shape.cornerRadius = 90f
            shape.orientation = item.backgroundColor.orientation()
            viewBinding.liveStreamUserInputButton.background = shape

        } else {
            // Clears any gradient left on a recycled button when this item has no background
            // colour.
            viewBinding.liveStreamUserInputButton.background = null
        }
    }

    override fun getLayout() = R.layout.stream_user_input_button
}
