/*
 * Renders one selectable region row for a Groupie list. bind shows the region's display name,
 * tints the two layers of the checkmark drawable from the color service, shows the checkmark only
 * on the selected row, and passes this item's region to onSelected when the row is tapped.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import android.graphics.drawable.LayerDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.LocalRegionNestedItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.setColorFilter

import viewmodels.ContentIdentifier
import viewmodels.Paragraph

class RegionPickerItem(
    private val region: ContentIdentifier,
    private val selected: Boolean,
    val colorService: IColorService,
    val onSelected: (ContentIdentifier) -> Unit
) : BindableItem<LocalRegionNestedItemBinding>() {

    override fun initializeViewBinding(view: View) = LocalRegionNestedItemBinding.bind(view)

    override fun bind(viewBinding: LocalRegionNestedItemBinding, position: Int) {
        // A region with no display name gets an empty Paragraph, so the label is cleared rather
        // than left showing text from a recycled row.
        viewBinding.localRegionSpinnerLabel.setParagraph(region.displayNameParagraph ?: Paragraph())

        // The safe cast skips tinting when the image is not a LayerDrawable; the visibility and
        // click setup below still run.
        val checkmarkLayer = viewBinding.localRegionSpinnerCheckmark.drawable as? LayerDrawable

        if (checkmarkLayer != null) {
            val checkmarkBackground = checkmarkLayer.findDrawableByLayerId(R.id.background_color)

            checkmarkBackground.setColorFilter(colorService.getColor("regionCheckmarkBackground"))

            val checkmark = checkmarkLayer.findDrawableByLayerId(R.id.checkmark)

            checkmark.setColorFilter(colorService.getColor("secondaryColor"))
        }

        // INVISIBLE rather than GONE keeps the checkmark's space, so selected and unselected rows
        // lay out alike.
        viewBinding.localRegionSpinnerCheckmark.visibility = if (selected) View.VISIBLE else View.INVISIBLE

        viewBinding.localRegionSpinnerItemContainer.background = null

        viewBinding.root.setOnClickListener { onSelected(region) }
    }

    override fun getLayout(): Int {
        return R.layout.local_region_nested_item
    }

}
