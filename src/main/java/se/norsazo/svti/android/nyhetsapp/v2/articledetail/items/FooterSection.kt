/*
 * Assembles the article footer in fixed order: a spacer with multiplier 2 on primaryBackground,
 * the header, one contact row per footer contact, then a tail chosen by ug.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Footer

class FooterSection(
    footer: Footer,
    ug: Boolean = false,
    colorService: IColorService,
    analytics: IAnalytics
) : Section() {
    init {
        add(
            ParagraphSpaceItem(
                multiplier = 2f,
                backgroundColor = "primaryBackground",
                colorService = colorService
            )
        )
        add(
            FooterHeaderItem()
        )

        addAll(
            footer.contacts.map {
                FooterContactRow(it, analytics)
            }
        )

        // ug defaults to false and selects FooterTailItem; true selects UGFooterTailItem.
        if (ug) add(
            UGFooterTailItem()
        ) else add(
            FooterTailItem()
        )
    }
}
