/*
 * Shows the footer contact row layout as a Groupie item; it takes no data, so everything it
 * displays comes from the layout itself.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FooterContactRowBinding

class UGFooterTailItem : BindableItem<FooterContactRowBinding>() {

    override fun getLayout() = R.layout.footer_contact_row

    override fun initializeViewBinding(view: View): FooterContactRowBinding {
        return FooterContactRowBinding.bind(view)
    }

    /**
     * Nothing to bind, since the row has no changing content.
     */
    override fun bind(viewHolder: FooterContactRowBinding, position: Int) {

    }
}
