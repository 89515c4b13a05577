/*
 * Renders one latest-news teaser as a Groupie row. Groupie inflates the layout from getLayout,
 * wraps it through initializeViewBinding, and then calls bind whenever the row is shown, possibly
 * on a recycled view. bind fills in the title, section and time, and colours a highlight marker.
 * It also wires a tap that first records a tracker event and then hands the teaser's clickable to
 * the optional handler.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.LatestNewsRowBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import viewmodels.LatestNewsTeaser
import viewmodels.Paragraph

class LatestNewsRowItem(
    private val latestNewsTeaser: LatestNewsTeaser,
    val preferenceManager: IPreferenceManager,
    private val kilkayaTracker: KilkayaTracker,
    val onClickBlock: ItemClickHandler? = null
) : BindableItem<LatestNewsRowBinding>() {
    override fun initializeViewBinding(view: View): LatestNewsRowBinding {
        return LatestNewsRowBinding.bind(view)
    }

    override fun bind(viewBinding: LatestNewsRowBinding, position: Int) {
        viewBinding.articleTitle.setParagraph(latestNewsTeaser.title)
        // A teaser without a section gets an empty Paragraph, so a recycled row does not keep the
        // previous row's section text.
        viewBinding.sectionDisplayName.setParagraph(latestNewsTeaser.section ?: Paragraph())
        viewBinding.latestNewsTime.setParagraph(latestNewsTeaser.dateTime)
        // The highlight marks unread articles: it is hidden once the preference manager reports
        // the clickable's URL as read. Visibility is set in both cases, so a reused row is always
        // reset.
        viewBinding.highlight.visibility = if (preferenceManager.isArticleRead(latestNewsTeaser.clickable.url)) View.GONE else View.VISIBLE

        viewBinding.highlight.setBackgroundResource(R.drawable.rounded_corners_small_radius)
        // The hard cast assumes the rounded-corner resource inflates to a GradientDrawable; any
        // other drawable type throws ClassCastException here. The highlight colour name is
        // resolved through the application's color service.
        val drawable: GradientDrawable = viewBinding.highlight.background as GradientDrawable
        drawable.setColor(
            (viewBinding.root.context.applicationContext as SvtApplication)
                .colorService
                .getColor(latestNewsTeaser.highlightColor)
        )

        // The tracker event is recorded on every tap, even when no click handler was supplied.
        viewBinding.root.setOnClickListener {
            kilkayaTracker.eventClicked()
            onClickBlock?.itemClick(latestNewsTeaser.clickable)
        }
    }

    override fun getLayout(): Int {
        return R.layout.latest_news_row
    }
}
