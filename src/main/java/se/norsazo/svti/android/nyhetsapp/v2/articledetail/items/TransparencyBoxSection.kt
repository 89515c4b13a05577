/*
 * Turns a list of body items into a Groupie section of article rows, keeping their order.
 * Dividers, paragraphs and space items each map to their own row type. All of them share the outer
 * side margin and a primaryBackground container, and any other item kind is left out. The colour
 * service is handed to every row so colour names can be resolved when the rows bind.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import viewmodels.DividerItem
import viewmodels.Item
import viewmodels.Paragraph
import viewmodels.SpaceItem

class TransparencyBoxSection(
    bodyModule: List<Item>,
    colorService: IColorService
) : Section() {

    init {
        if (bodyModule.isNotEmpty()) {
            bodyModule.forEach { bodyItem ->
                if (bodyItem is DividerItem) {
                    // Dividers keep their own background colour and are capped at the max width
                    // for text.
                    add(
                        DividerSpaceItem(
                            bodyItem,
                            bodyItem.backgroundColor,
                            R.dimen.max_width_for_text,
                            R.dimen.article_item_outer_side_margin,
                            "primaryBackground",
                            colorService
                        )
                    )
                } else if (bodyItem is Paragraph) {
                    // Paragraphs get both the outer margin and an inner side padding, but no max
                    // width is passed here.
                    add(
                        BodyParagraphItem(
                            bodyItem,
                            marginId = R.dimen.article_item_outer_side_margin,
                            containerBackgroundColor = "primaryBackground",
                            sidePaddingId = R.dimen.article_item_inner_side_margin,
                            colorService = colorService
                        )
                    )
                } else if (bodyItem is SpaceItem) {
                    // A space item without its own colour falls back to the container colour, so
                    // it blends into the box.
                    val backgroundColor = bodyItem.backgroundColor ?: "primaryBackground"
                    add(
                        ParagraphSpaceItem(
                            multiplier = bodyItem.multiplier,
                            backgroundColor = backgroundColor,
                            maxWidthId = R.dimen.max_width_for_text,
                            marginId = R.dimen.article_item_outer_side_margin,
                            containerBackgroundColor = "primaryBackground",
                            colorService = colorService
                        )
                    )
                }
            }
        }
    }
}
