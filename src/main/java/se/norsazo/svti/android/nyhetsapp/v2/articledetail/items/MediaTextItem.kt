package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.MediaTextItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.MediaModule

/**
 * The caption under a media module's image or video, at the media's width: full width, or the max
 * text width. Without a caption the row is empty.
 */
class MediaTextItem(
    private val mediaModule: MediaModule,
    val colorService: IColorService,
    private val fullWidth: Boolean
) : BindableItem<MediaTextItemBinding>() {

    override fun initializeViewBinding(view: View): MediaTextItemBinding = MediaTextItemBinding.bind(view)

    override fun bind(viewBinding: MediaTextItemBinding, position: Int) {
        val caption = mediaModule.caption
        // Both branches set visibility, so a recycled row never keeps an earlier caption.
        if (caption != null && caption.text.isNotBlank()) {
            viewBinding.imageText.setParagraph(caption)
            viewBinding.imageText.visibility = View.VISIBLE
        } else {
            viewBinding.imageText.visibility = View.GONE
        }

        viewBinding.mediaTextContainer.setBackgroundColor(
            mediaModule.captionBackgroundColor?.let { colorService.getColor(it) } ?: Color.TRANSPARENT
        )
        viewBinding.mediaTextContainer.layoutParams.width = if (fullWidth) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            viewBinding.root.context.resources.getDimension(R.dimen.max_width_for_text).toInt()
        }
    }

    override fun getLayout(): Int = R.layout.media_text_item
}
