/*
 * Fills a Groupie section from an author list at construction, keeping order. Authors become
 * author rows, and spaces and dividers become spacing rows capped at the text-width resource. Any
 * other element is left out, so an empty list gives an empty section.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Author
import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.SpaceItem

class AuthorSection(author: List<Item>, val colorService: IColorService): Section() {
    init {
        if (author.isNotEmpty()) {
            for(item in author) {
                if(item is Author) {
                    add(AuthorItem(item, colorService))
                } else if(item is SpaceItem) {
                    add(ParagraphSpaceItem(item.multiplier, item.backgroundColor, R.dimen.max_width_for_text, colorService = colorService))
                } else if (item is DividerItem) {
                    add(DividerSpaceItem(item, item.backgroundColor, R.dimen.max_width_for_text, colorService = colorService))
                }
            }
        }
    }
}
