package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.MediaTextItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import viewmodels.MediaModule

/**
 * The caption under a media module, on the module's caption background colour; nothing shows
 * without a caption. Like the media above it, a caption not shown full width is as wide as the
 * text column.
 */
class MediaTextItem(
    private val mediaModule: MediaModule,
    private val colorService: IColorService,
    private val fullWidth: Boolean
) : BindableItem<MediaTextItemBinding>() {

    override fun getLayout() = R.layout.media_text_item

    override fun initializeViewBinding(view: View): MediaTextItemBinding = MediaTextItemBinding.bind(view)

    override fun bind(viewBinding: MediaTextItemBinding, position: Int) {
        val caption = mediaModule.caption
        viewBinding.mediaTextContainer.isVisible = caption != null
        caption?.let { viewBinding.imageText.setParagraph(it) }
        mediaModule.captionBackgroundColor?.let {
            viewBinding.mediaTextContainer.setBackgroundColor(colorService.getColor(it))
        }
        viewBinding.mediaTextContainer.layoutParams.width = if (fullWidth) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            viewBinding.root.context.resources.getDimension(R.dimen.max_width_for_text).toInt()
        }
    }
}
