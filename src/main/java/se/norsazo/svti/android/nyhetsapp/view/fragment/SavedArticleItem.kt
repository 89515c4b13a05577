/*
 * Shows one saved article as a Groupie row backed by SavedItemRowBinding. Groupie inflates the
 * layout from getLayout, wraps it through initializeViewBinding, then calls bind to fill it. bind
 * wires a tap that forwards the article path, applies theme colours from the colour service, sets
 * title and section text, and loads or clears the image.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SavedItemRowBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView
import unnamed.convertDpToPx
import viewmodels.Clickable

class SavedArticleItem(
    private val saved: SavedArticle,
    val colorService: IColorService,
    val onClickBlock: ItemClickHandler? = null
) : BindableItem<SavedItemRowBinding>() {

    override fun bind(viewBinding: SavedItemRowBinding, position: Int) {
        // The listener is replaced on each bind, so a recycled row always forwards the path of the
        // article now bound; with a null onClickBlock the tap does nothing.
        viewBinding.teaserView.setOnClickListener {
            onClickBlock?.itemClick(Clickable(saved.path))
        }

        viewBinding.singleTeaserHeader.setTextColor(
            colorService.getColor("primaryIconText")
        )
        viewBinding.singleTeaserLink.setTextColor(
            colorService.getColor("secondaryGrayText")
        )
        viewBinding.divider.setBackgroundColor(
            colorService.getColor("primaryDivider")
        )
        viewBinding.singleTeaserHeader.text = saved.title
        viewBinding.singleTeaserLink.text = saved.section

        // When imageUrl is null or blank, singleTeaserImage is cleared and the load call
        // is skipped.
        if (!saved.imageUrl.isNullOrBlank()) {
            // The image is requested with a square ratio and 4dp corners, converted to pixels for
            // the device density.
            viewBinding.root.context.loadForImageView(
                colorService,
                viewBinding.singleTeaserImage,
                saved.imageUrl,
                "1:1",
                cornerRadius = viewBinding.root.context.convertDpToPx(4f).toInt()
            )
        } else {
            // Rows are recycled, so without this clear an image from a previously bound article
            // would stay visible.
            viewBinding.singleTeaserImage.setImageDrawable(null)
        }
    }

    override fun getLayout() = R.layout.saved_item_row

    override fun initializeViewBinding(view: View): SavedItemRowBinding {
        return SavedItemRowBinding.bind(view)
    }
}
