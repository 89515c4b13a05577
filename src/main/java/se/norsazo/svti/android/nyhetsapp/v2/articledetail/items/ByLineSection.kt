/*
 * Builds the byline block from metadata, mapping dividers, byline authors and spaces to row items
 * in input order. Any other element maps to null and is dropped by mapNotNull.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.ByLineAuthor
import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.SpaceItem

class ByLineSection(meta: List<Item>, colorService: IColorService): Section() {
    init {
        addAll(meta.mapNotNull {
            return@mapNotNull when(it) {
                is DividerItem -> {
                    DividerSpaceItem(it, it.backgroundColor, colorService = colorService)
                }
                is ByLineAuthor -> {
                    ArticleAuthorItem(it)
                }
                is SpaceItem -> {
                    ParagraphSpaceItem(it.multiplier, it.backgroundColor, colorService = colorService)
                }
                else -> {
                    null
                }
            }
        })
        // Space at the bottom of the ByLine
        add(ParagraphSpaceItem(1.0f, colorService = colorService))
    }
}
