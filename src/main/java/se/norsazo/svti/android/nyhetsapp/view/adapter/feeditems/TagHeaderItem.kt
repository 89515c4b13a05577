/*
 * Supplies a tag feed header row for a Groupie list. Groupie inflates the layout from getLayout,
 * wraps it through initializeViewBinding, then calls bind, which shows the paragraph and hands the
 * image URL to loadForImageView.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.TagfeedHeaderItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

import viewmodels.Paragraph

class TagHeaderItem(
    private val displayName: Paragraph,
    private val colorService: IColorService,
    val imageUrl: String = ""
) : BindableItem<TagfeedHeaderItemBinding>() {
    /**
     * Binds the already inflated view rather than inflating a new one.
     */
    override fun initializeViewBinding(view: View): TagfeedHeaderItemBinding = TagfeedHeaderItemBinding.bind(view)

    override fun bind(viewHolder: TagfeedHeaderItemBinding, position: Int) {
        viewHolder.tagHeaderDisplayName.setParagraph(displayName)
        // Passes "16:9" along with the color service and the target image view.
        viewHolder.root.context.loadForImageView(colorService, viewHolder.tagHeaderImage, imageUrl, "16:9")
    }

    override fun getLayout(): Int = R.layout.tagfeed_header_item
}
