/*
 * Binds one factbox row. The container is filled with the colour that IColorService resolves from
 * the paragraph's background colour name, and the paragraph itself is handed to the factbox
 * paragraph view to display.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleFactboxRowItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Paragraph

class FactboxItem(val paragraph: Paragraph, val colorService: IColorService) : BindableItem<ArticleFactboxRowItemBinding>() {

    override fun bind(viewBinding: ArticleFactboxRowItemBinding, position: Int) {

        // The colour is reapplied on every bind, so a recycled row never shows the previous
        // paragraph's background.
        viewBinding.factboxContainer.setBackgroundColor(colorService.getColor(paragraph.backgroundColor))
        viewBinding.factboxParagraph.setParagraph(paragraph)
    }

    override fun getLayout(): Int {
        return R.layout.article_factbox_row_item
    }

    override fun initializeViewBinding(view: View): ArticleFactboxRowItemBinding {
        return ArticleFactboxRowItemBinding.bind(view)
    }
}
