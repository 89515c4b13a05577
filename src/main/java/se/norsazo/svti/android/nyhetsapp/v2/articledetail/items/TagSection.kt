package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Item
import viewmodels.Link
import viewmodels.Paragraph
import viewmodels.SpaceItem

/**
 * The article's tags: its links are drawn together as one box of tag pills, in the place of the
 * first link; headings and spaces keep their places around it. Other item types are skipped.
 */
class TagSection(
    val data: List<Item>,
    val colorService: IColorService,
    val onClickBlock: ItemActionHandler?
) : Section() {

    init {
        val links = data.filterIsInstance<Link>()
        var linksAdded = false
        data.forEach { item ->
            when (item) {
                is Link -> if (!linksAdded) {
                    add(TagsItem(links, colorService, onClickBlock))
                    linksAdded = true
                }
                is Paragraph -> add(BodyParagraphItem(item, colorService = colorService))
                is SpaceItem -> add(ParagraphSpaceItem(item.multiplier, item.backgroundColor, colorService = colorService))
                else -> {}
            }
        }
    }
}
