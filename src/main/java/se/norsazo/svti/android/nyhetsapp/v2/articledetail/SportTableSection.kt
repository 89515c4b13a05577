/*
 * Builds the Groupie rows for a sport table block, walking the list once at construction and
 * keeping input order. Table rows become horizontal flow rows that hold one cell item per entry.
 * Dividers, spaces and paragraphs become the same row items the other article sections use, and
 * any other element type is skipped.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.SportTableRowItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.HorizontalFlowItem

import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.Paragraph
import viewmodels.SpaceItem
import viewmodels.SportTableRow

class SportTableSection(val items: ArrayList<Item>, val colorService: IColorService): Section() {
    init {
        if (items.isNotEmpty()) {
            for(item in items) {
                if (item is SportTableRow) {
                    // The span equals the cell count, so a row with three entries gets span 3 and
                    // three cells side by side. No view pool is passed here.
                    val flowItem = HorizontalFlowItem(viewPool = null, span = item.items.size, backgroundColor = item.backgroundColor, colorService = colorService)
                    // Each entry of the table row is wrapped on its own, keeping the row's entry
                    // order.
                    flowItem.teasers = item.items.map { teaser ->
                        SportTableRowItem(teaser)
                    }.toMutableList()
                    add(flowItem)
                } else if(item is DividerItem) {
                    add(DividerSpaceItem(item, item.backgroundColor, R.dimen.max_width_for_text, colorService = colorService))
                } else if(item is SpaceItem) {
                    add(ParagraphSpaceItem(item.multiplier, item.backgroundColor, R.dimen.max_width_for_text, colorService = colorService))
                } else if(item is Paragraph) {
                    add(BodyParagraphItem(item, marginId = null, colorService = colorService))
                }
            }
        }
    }
}
