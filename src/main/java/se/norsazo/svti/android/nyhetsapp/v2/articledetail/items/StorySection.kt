/*
 * Builds a Groupie section from a list of article items, turning each supported item type into its
 * row. Each row gets the same section background color and colorService. Link items become
 * StoryItem rows whose clicks are forwarded to onClickBlock.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.Link
import viewmodels.Paragraph
import viewmodels.SpaceItem

class StorySection(val data: List<Item>,
                   val backgroundColor: String? = null,
                   val colorService: IColorService,
                   val onClickBlock: ItemActionHandler?
    ) : Section()
{
    init {
        // An empty list leaves the section with no rows.
        if (data.isNotEmpty()) {
            // The last link is drawn without a bottom divider
            val last = data.filterIsInstance<Link>().lastOrNull()

            // Rows are added in list order. Dividers and spaces are capped at the text max width
            // with the outer side margin. Types not matched below add nothing.
            data.forEach { item ->
                when (item) {
                    is DividerItem -> add(
                            DividerSpaceItem(item,
                            item.backgroundColor,
                            R.dimen.max_width_for_text,
                            R.dimen.article_item_outer_side_margin,
                            backgroundColor,
                            colorService)
                    )
                    is SpaceItem -> add(
                            ParagraphSpaceItem(item.multiplier,
                                                item.backgroundColor,
                                                R.dimen.max_width_for_text,
                                                R.dimen.article_item_outer_side_margin,
                                                backgroundColor,
                                                colorService)
                    )
                    is Paragraph -> add(
                            BodyParagraphItem(item, marginId = R.dimen.article_item_outer_side_margin,
                                    containerBackgroundColor = backgroundColor,
                                    sidePaddingId = R.dimen.article_item_inner_side_margin,
                                    colorService = colorService)
                    )
                    is Link -> add(
                            StoryItem(item,
                                item == last,
                                colorService,
                                backgroundColor)
                                {onClickBlock?.itemClick(it.clickable)}
                    )
                    else -> {}
                }
            }
        }
    }
}
