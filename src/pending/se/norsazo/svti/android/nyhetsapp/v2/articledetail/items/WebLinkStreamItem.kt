/*
 * Binds a live-stream web attachment card: an optional image, a tinted border and fill on the
 * container's GradientDrawable, a title, an optional gradient icon, and side margins. Colors come
 * from the attachment's color names through colorService. The image is loaded through
 * loadForImageView with imageUrlService. A click anywhere on the row hands the attachment to
 * clickListener.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.StreamWebLinkAttachmentBinding
import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamWebAttachment
import se.norsazo.svti.android.nyhetsapp.v2.data.orientation
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService
import se.norsazo.svti.android.nyhetsapp.v2.service.ImageType

import unnamed.convertDpToPx
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

class WebLinkStreamItem(
    val item: LiveStreamWebAttachment,
    val imageUrlService: IImageURLService,
    val colorService: IColorService,
    val marginId: Int? = R.dimen.article_item_outer_side_margin,
    val clickListener: (LiveStreamWebAttachment) -> Unit
    ) : BindableItem<StreamWebLinkAttachmentBinding>() {
    
    override fun bind(viewBinding: StreamWebLinkAttachmentBinding, position: Int) {
        item.image?.let {
            viewBinding.weblinkAttachmentImage.visibility = View.VISIBLE
            // The 3dp corner radius is converted to pixels for the current screen. At a density of
            // 2 that is 6px.
            viewBinding.root.context.loadForImageView(
                viewBinding.weblinkAttachmentImage,
                it.toBaseImage(),
                imageUrlService,
                ImageType.STREAM_WEB_ATTACHMENT,
                cornerRadius = viewBinding.root.context.convertDpToPx(3f).toInt()
            )
        } ?: kotlin.run {
            // INVISIBLE keeps the image's space in the layout, unlike GONE, so cards with and
            // without images keep the same geometry.
            viewBinding.weblinkAttachmentImage.visibility = View.INVISIBLE
        }

        (viewBinding.weblinkAttachmentContainer.background?.mutate() as? GradientDrawable)?.setStroke(2, colorService.getColor(item.borderColor))

        (viewBinding.weblinkAttachmentContainer.background as? GradientDrawable)?.setColor(colorService.getColor(item.backgroundColor))

        viewBinding.weblinkAttachmentTitle.setParagraph(item.title)

        // The listener is set again on every bind, so a reused row reports the attachment it now
        // shows.
        viewBinding.root.setOnClickListener {
            clickListener(item)
        }

        // The icon gets an oval linear gradient. Without a gradient its background is cleared, so
        // a reused icon does not keep the previous item's gradient.
        item.linkButtonGradientColor?.let {
            viewBinding.weblinkAttachmentIcon.background = GradientDrawable().apply {
                colors = intArrayOf(colorService.getColor(it.startColor), colorService.getColor(it.endColor))
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.OVAL
                orientation = it.orientation()
            }
        } ?: kotlin.run {
            viewBinding.weblinkAttachmentIcon.background = null
        }

        // A null marginId gives a zero margin. Otherwise the dimension in pixels is truncated to
        // an Int.
        val margin = marginId?.let {
            val resources = viewBinding.root.context.resources
            resources.getDimension(marginId).toInt()
        } ?: 0

        // This cast needs the container's parent to be a RelativeLayout. Its top and bottom
        // margins are left as they were.
        val params = viewBinding.weblinkAttachmentContainer.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(margin, params.topMargin, margin, params.bottomMargin)
        viewBinding.weblinkAttachmentContainer.layoutParams = params
    }

    override fun getLayout() = R.layout.stream_web_link_attachment
    override fun initializeViewBinding(view: View) = StreamWebLinkAttachmentBinding.bind(view)
}
