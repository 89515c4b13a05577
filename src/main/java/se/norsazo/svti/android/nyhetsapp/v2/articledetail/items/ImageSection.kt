package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.MediaModule

/**
 * An image media module: the image row and the caption row under it. With ignoreMargins the image
 * spans the full width; onImageClicked, when given, is called with the module on a tap.
 */
class ImageSection(
    mediaModule: MediaModule,
    colorService: IColorService,
    outerMarginDimRes: Int = R.dimen.article_item_outer_side_margin,
    ignoreMargins: Boolean = false,
    onImageClicked: ((MediaModule) -> Unit)? = null
) : Section() {

    init {
        add(
            ImageItem(
                mediaModule,
                colorService,
                marginId = outerMarginDimRes,
                openCallback = onImageClicked,
                fullWidth = ignoreMargins
            )
        )
        add(MediaTextItem(mediaModule, colorService, ignoreMargins))
    }
}
