/*
 * Renders one row of a sport table with an optional text paragraph and an optional image loaded
 * with Glide. Each part is hidden when its data is missing.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SportTableItemBinding

import unnamed.getGlide

import viewmodels.Paragraph
import viewmodels.SportTableItem

class SportTableRowItem(val item: SportTableItem ): BindableItem<SportTableItemBinding>() {

    override fun initializeViewBinding(view: View): SportTableItemBinding = SportTableItemBinding.bind(view)

    override fun bind(viewBinding: SportTableItemBinding, position: Int) {
        val text = item.text
        // Text shows only when the paragraph exists and its text is not blank. Otherwise the view
        // is cleared with an empty Paragraph and hidden, so a recycled row keeps no earlier text.
        if (text != null && !text.text.isNullOrBlank()) {
            viewBinding.sportTableItemImageParagraph.setParagraph(text)
            viewBinding.sportTableItemImageParagraph.visibility = View.VISIBLE
        }
        else {
            viewBinding.sportTableItemImageParagraph.setParagraph(Paragraph())
            viewBinding.sportTableItemImageParagraph.visibility = View.GONE
        }

        // The image is hidden first and shown only when imageUrl is non-null. If getGlide()
        // returns null, nothing is loaded.
        viewBinding.sportTableItemImage.visibility = View.GONE
        item.imageUrl?.let {
            viewBinding.sportTableItemImage.visibility = View.VISIBLE
            viewBinding.root.context.getGlide()?.load(it)?.into(viewBinding.sportTableItemImage)
        }
    }

    override fun getLayout(): Int = R.layout.sport_table_item
}
