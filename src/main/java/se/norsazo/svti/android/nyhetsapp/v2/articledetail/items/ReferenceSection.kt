package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View

import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ArticleRelatedItemBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Item
import viewmodels.Link
import viewmodels.Paragraph
import viewmodels.SpaceItem

/**
 * Related articles: one row per link, with its title and date, that opens the link on a tap.
 * Headings and spaces keep their places; other item types are skipped.
 */
class ReferenceSection(
    val data: List<Item>,
    val colorService: IColorService,
    val onClickBlock: ItemActionHandler?
) : Section() {

    init {
        // The last link is drawn without a separator under it.
        val last = data.lastOrNull { it is Link }
        data.forEach { item ->
            when (item) {
                is Link -> add(ReferenceItem(item, item == last, colorService) { onClickBlock?.itemClick(it.clickable) })
                is Paragraph -> add(BodyParagraphItem(item, colorService = colorService))
                is SpaceItem -> add(ParagraphSpaceItem(item.multiplier, item.backgroundColor, colorService = colorService))
                else -> {}
            }
        }
    }
}

/**
 * One related article row of a ReferenceSection.
 */
class ReferenceItem(
    val link: Link,
    private val isLast: Boolean,
    val colorService: IColorService,
    private val clickListener: (Link) -> Unit
) : BindableItem<ArticleRelatedItemBinding>() {

    override fun initializeViewBinding(view: View): ArticleRelatedItemBinding = ArticleRelatedItemBinding.bind(view)

    override fun bind(viewBinding: ArticleRelatedItemBinding, position: Int) {
        viewBinding.relatedRowTitle.setParagraph(link.title)
        // Every bind sets the date's visibility, so a recycled row keeps no earlier date.
        val date = link.date
        if (date != null && date.text.isNotBlank()) {
            viewBinding.relatedTimestamp.setParagraph(date)
            viewBinding.relatedTimestamp.visibility = View.VISIBLE
        } else {
            viewBinding.relatedTimestamp.visibility = View.GONE
        }
        val backgroundColor = link.backgroundColor
        if (backgroundColor != null) {
            viewBinding.relatedRowTextContainer.setBackgroundColor(colorService.getColor(backgroundColor))
        } else {
            viewBinding.relatedRowTextContainer.background = null
        }
        viewBinding.relatedRowSeparator.setBackgroundColor(colorService.getColor("primaryDivider"))
        viewBinding.relatedRowSeparator.visibility = if (isLast) View.GONE else View.VISIBLE
        viewBinding.relatedRowContainer.setOnClickListener { clickListener(link) }
    }

    override fun getLayout(): Int = R.layout.article_related_item
}
