/*
 * Turns a list of sport-result view models into Groupie rows for the article detail screen,
 * keeping input order. Each element is checked against five model types and wrapped in the
 * matching row item, with the colour service passed along so rows can resolve colour names.
 * Elements of any other type are dropped. The section is filled once, at construction.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ScoreBoxItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.SportActionBoxItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.Paragraph
import viewmodels.ScoreBox
import viewmodels.SpaceItem
import viewmodels.SportActionBox

class SportResultSection(styledBodyList: ArrayList<Item>, val colorService: IColorService): Section() {
    init {
        // An empty list leaves the section with no rows.
        if (styledBodyList.isNotEmpty()) {
            for(item in styledBodyList) {
                // The checks run top to bottom and the first match wins, so each element adds at
                // most one row.
                if (item is ScoreBox) {
                    add(ScoreBoxItem(item, colorService))
                } else if (item is SportActionBox) {
                    add(SportActionBoxItem(item, colorService))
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
