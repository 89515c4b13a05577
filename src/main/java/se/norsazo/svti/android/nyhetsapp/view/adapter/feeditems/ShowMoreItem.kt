/*
 * Open "show more" row in which a tap anywhere on the row calls the given callback. The label is
 * fixed text, upper-cased and colored from colorService's "primaryIconText" entry on every bind.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import kotlin.Unit

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedRowGroupShowMoreBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

open class ShowMoreItem(
    val colorService: IColorService,
    val callback: () -> Unit
) : BindableItem<FeedRowGroupShowMoreBinding>() {

    override fun initializeViewBinding(view: View): FeedRowGroupShowMoreBinding {
        return FeedRowGroupShowMoreBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.feed_row_group_show_more

    override fun bind(viewBinding: FeedRowGroupShowMoreBinding, position: Int) {

        with(viewBinding) {
            root.setOnClickListener { callback() }

            // Kotlin's uppercase() uses the invariant locale, so the label comes out the same
            // whatever the device language is.
            showMore.buttonText.text = "Visa fler".uppercase()
            showMore.buttonText.setTextColor(colorService.getColor("primaryIconText"))
        }
    }
}
