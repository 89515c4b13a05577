/*
 * Groupie list item for a tag feed header. Groupie inflates the layout from getLayout, wraps it
 * through initializeViewBinding, then calls bind to set the display name paragraph and pass
 * imageUrl, imageUrlService and ImageType.TAG_TOP to loadBlurImageForImageView.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.TagfeedHeaderItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IImageURLService
import se.norsazo.svti.android.nyhetsapp.v2.service.ImageType

import unnamed.loadBlurImageForImageView

@kotlinx.serialization.Serializable
class TagHeaderItem(
    private val displayName: Paragraph,
    val imageUrl: String = "",
    val imageUrlService: IImageURLService
) :
    BindableItem<TagfeedHeaderItemBinding>() {

    override fun initializeViewBinding(view: View): TagfeedHeaderItemBinding {
        return TagfeedHeaderItemBinding.bind(view)
    }

    override fun bind(viewHolder: TagfeedHeaderItemBinding, position: Int) {
        viewHolder.tagHeaderDisplayName.setParagraph(displayName)
        // The binding's root view supplies the Context, since bind receives no Context of its own.
        loadBlurImageForImageView(viewHolder.root.context, viewHolder.tagHeaderImage, imageUrl, imageUrlService, ImageType.TAG_TOP)
    }

    /**
     * Must stay the layout TagfeedHeaderItemBinding was generated from, or bind in
     * initializeViewBinding cannot find its views.
     */
    override fun getLayout(): Int {
        return R.layout.tagfeed_header_item
    }
}
