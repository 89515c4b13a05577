/*
 * Provides a pill-shaped list item that does not store its selection state. At each bind it asks
 * isSelected for the adapter position, then uses categoryItem to pick the selected or unselected
 * paragraph and background colour key. A click passes the position back through listener, which
 * lets the owner change the selection and rebind.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.PillItemBinding
import unnamed.updateDrawable

class PillItem(
    private val categoryItem: CategoryItem,
    private val isSelected: (Int) -> Boolean,
    private val listener: (Int) -> Unit
) : BindableItem<PillItemBinding>() {

    override fun initializeViewBinding(view: View) = PillItemBinding.bind(view)

    override fun bind(viewBinding: PillItemBinding, position: Int) {
        val selected = isSelected(position)
        val pill = viewBinding.button
        if (selected) {
            pill.setParagraph(categoryItem.selectedParagraph)
        } else {
            pill.setParagraph(categoryItem.unselectedParagraph)
        }

        // The colour key is resolved through the pill view's own colorService.
        viewBinding.root.updateDrawable {
            setColor(pill.colorService.getColor(
                if (selected) categoryItem.selectedBackgroundColor
                else categoryItem.unselectedBackgroundColor
            ))
        }

        // Reports the position this item was bound at, which is the same position passed to
        // isSelected.
        pill.setOnClickListener {
            listener.invoke(position)
        }

    }

    override fun getLayout() = R.layout.pill_item
}
