/*
 * Show-more row that toggles a HideableSection when tapped and labels its button by whether that
 * section is expanded, in a color taken from the color service.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import java.util.Locale

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedRowGroupShowMoreBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

open class ExpandableItem(
    private val hideableSection: HideableSection,
    val colorService: IColorService
) : BindableItem<FeedRowGroupShowMoreBinding>() {

    override fun initializeViewBinding(view: View): FeedRowGroupShowMoreBinding =
        FeedRowGroupShowMoreBinding.bind(view)

    override fun bind(viewBinding: FeedRowGroupShowMoreBinding, position: Int) {
        // The label is refreshed right after toggling so it follows the new state without waiting
        // for a rebind of this row.
        viewBinding.root.setOnClickListener {
            hideableSection.toggle()
            init(viewBinding)
        }
        init(viewBinding)

        viewBinding.showMore.buttonText.setTextColor(colorService.getColor("primaryIconText"))
    }

    private fun init(viewBinding: FeedRowGroupShowMoreBinding) {
        if (hideableSection.isExpanded) {
            // Upper-casing with Locale.ROOT keeps the label independent of the device locale.
            viewBinding.showMore.buttonText.text = "Visa färre".uppercase(Locale.ROOT)
        } else {
            viewBinding.showMore.buttonText.text = "Visa fler".uppercase(Locale.ROOT)
        }
    }

    override fun getLayout(): Int = R.layout.feed_row_group_show_more
}
