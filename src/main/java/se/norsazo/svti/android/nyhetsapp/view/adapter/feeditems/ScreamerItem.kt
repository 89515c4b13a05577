/*
 * Groupie row that shows a Screamer view model in the wide screamer layout, with its title, a
 * background color looked up by name through colorService, an optional colored badge and click
 * routing. Groupie gets the layout and view binding from this item, then calls bind whenever the
 * row is shown. bind sets every view it touches on each branch, so a recycled row keeps nothing
 * from the screamer it showed before.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ContentRowWidewiewScreamerBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemClickHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Screamer

/**
 * Used to show a screamer.
 *
 * @param screamer Screamer to render
 * @param clickHandler Information about how user interaction should be handled, if null user interaction is ignored
 * @param colorService Color service
 */
class ScreamerItem(
    private val screamer: Screamer,
    val colorService: IColorService,
    private val clickHandler: ItemClickHandler?
) : BindableItem<ContentRowWidewiewScreamerBinding>() {

    override fun getLayout(): Int {
        return R.layout.content_row_widewiew_screamer
    }

    override fun initializeViewBinding(view: View): ContentRowWidewiewScreamerBinding {
        return ContentRowWidewiewScreamerBinding.bind(view)
    }

    override fun bind(viewBinding: ContentRowWidewiewScreamerBinding, position: Int) {

        // A listener is only attached when the screamer has a clickable, and it passes that
        // clickable to clickHandler. Without a clickable the listener is cleared, so a reused row
        // cannot fire the last item's action. With a null clickHandler, a tap does nothing.
        screamer.clickable?.let { clickable ->
            viewBinding.root.setOnClickListener { clickHandler?.itemClick(clickable) }
        } ?: viewBinding.root.setOnClickListener(null)
        viewBinding.screamerTitle.setParagraph(screamer.title)
        viewBinding.screamerContainer.setBackgroundColor(
            colorService.getColor(screamer.backgroundColor)
        )
        // The badge background is mutated before it is recolored, because drawables inflated from
        // the same resource share their constant state. Without mutate, setting one badge's color
        // could change the badges on other rows too.
        screamer.badge?.let { badge ->
                viewBinding.screamerBadgeText.visibility = View.VISIBLE
                (viewBinding.screamerBadgeText.background.mutate() as GradientDrawable)
                    .setColor(colorService.getColor(badge.backgroundColor))
                viewBinding.screamerBadgeText.setParagraph(badge.title)
        } ?: run {
            // GONE rather than INVISIBLE, so a screamer without a badge leaves no empty space
            // where the badge would be.
            viewBinding.screamerBadgeText.visibility = View.GONE
        }
    }
}
