/*
 * Builds a groupie Section from a factbox body: a leading spacer, then one row per supported body
 * element in list order, all colored through the shared colorService.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.Paragraph
import viewmodels.SpaceItem

class FactboxSection(bodyModule: List<Item>, val colorService: IColorService) : Section() {
    init {
        // With an empty body nothing is added, not even the leading spacer, so the section
        // contributes no rows.
        if (bodyModule.isNotEmpty()) {
            add(
                SectionSpaceItem(
                    backgroundColor = R.color.none
                )
            )
            bodyModule.forEach {
                // Paragraph becomes a FactboxItem, DividerItem a DividerSpaceItem that gets
                // feed_side_margin only when its margins flag is true (null otherwise), SpaceItem
                // a ParagraphSpaceItem keeping its multiplier; the else branch drops any other
                // type without adding a row.
                when (it) {
                    is Paragraph -> add(
                        FactboxItem(it, colorService)
                    )
                    is DividerItem -> add(
                        DividerSpaceItem(
                            divider = it,
                            backgroundColor = it.backgroundColor,
                            marginId = if (it.margins) R.dimen.feed_side_margin else null,
                            colorService = colorService
                        )
                    )
                    is SpaceItem -> add(
                        ParagraphSpaceItem(
                            multiplier = it.multiplier,
                            backgroundColor = it.backgroundColor,
                            colorService = colorService
                        )
                    )
                    else -> {}
                }
            }
        }
    }
}
