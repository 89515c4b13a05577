/*
 * Renders one read-history entry as a row in a Groupie list. bind fills in the read time, the
 * title and an optional thumbnail from a HistoryArticle, and colours the text through the colour
 * service. It also makes the whole row open the article's path through the router. getLayout names
 * the layout that initializeViewBinding then binds.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View

import androidx.core.view.isVisible

import com.bumptech.glide.request.RequestOptions
import com.xwray.groupie.viewbinding.BindableItem

import java.text.SimpleDateFormat

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.HistoryItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryArticle
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.toImageUrl

import unnamed.convertDpToPx
import unnamed.getGlide

class HistoryItem(
    private val historyArticle: HistoryArticle,
    val colorService: IColorService,
    private val router: IRouter,
) :
    BindableItem<HistoryItemBinding>() {
    override fun initializeViewBinding(view: View): HistoryItemBinding =
        HistoryItemBinding.bind(view)

    override fun bind(viewBinding: HistoryItemBinding, position: Int) {
        // Shows the read date as 24-hour hours and minutes, e.g. 14:05, in the device's default
        // time zone.
        viewBinding.historyTime.text = SimpleDateFormat("HH:mm")
            .format(historyArticle.readDate)
        viewBinding.historyTitle.text = historyArticle.title
        viewBinding.historyTitle.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.historyTime.setTextColor(colorService.getColor("secondaryGrayText"))
        val url = historyArticle.imageUrl?.toImageUrl("1:1", 60) ?: ""
        // Visibility is set in both branches because a recycled row may still carry the state of
        // the item it showed before.
        if (historyArticle.imageUrl.isNullOrBlank()) {
            viewBinding.historyImage.isVisible = false
        } else {
            viewBinding.historyImage.isVisible = true
            // Loads the image with a 4 dp radius, converted to pixels, on all four corners; if
            // getGlide returns null, nothing is loaded.
            viewBinding.root.context
                .getGlide()
                ?.load(url)
                ?.apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            viewBinding.root.context.convertDpToPx(4f)
                                .toInt(),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                )
                ?.into(viewBinding.historyImage)
        }
        viewBinding.root.setOnClickListener {
            router.route(historyArticle.path)
        }
    }

    override fun getLayout(): Int = R.layout.history_item
}
