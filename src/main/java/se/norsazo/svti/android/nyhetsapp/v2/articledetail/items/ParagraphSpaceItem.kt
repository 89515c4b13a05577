package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ThinParagraphSpaceItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

/**
 * Vertical space between items: multiplier times the smallest item margin high. backgroundColor
 * colours the space itself and containerBackgroundColor the row around it (its side margins and
 * what lies beside a max width); both are colour keys resolved through colorService.
 */
class ParagraphSpaceItem(
    val multiplier: Float,
    val backgroundColor: String? = null,
    val maxWidthId: Int? = null,
    val marginId: Int? = null,
    val containerBackgroundColor: String? = null,
    val colorService: IColorService,
) : BindableItem<ThinParagraphSpaceItemBinding>() {

    override fun bind(viewBinding: ThinParagraphSpaceItemBinding, position: Int) {
        val resources = viewBinding.root.context.resources
        val space = viewBinding.thinSpaceItem
        val params = space.layoutParams as RelativeLayout.LayoutParams

        params.height = (resources.getDimension(R.dimen.article_item_top_margin_smallest) * multiplier).toInt()
        // Without a max width the space fills the row; with one it is centred.
        params.width = maxWidthId?.let { resources.getDimension(it).toInt() } ?: ViewGroup.LayoutParams.MATCH_PARENT
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        val margin = marginId?.let { resources.getDimension(it).toInt() } ?: 0
        params.setMargins(margin, 0, margin, 0)
        params.marginStart = margin
        params.marginEnd = margin
        space.layoutParams = params

        // Every bind sets both backgrounds, so a recycled row keeps no colour of an earlier item.
        space.background = backgroundColor?.let { ColorDrawable(colorService.getColor(it)) }
        viewBinding.bodySpacierContainer.background =
            containerBackgroundColor?.let { ColorDrawable(colorService.getColor(it)) }
    }

    override fun getLayout(): Int = R.layout.thin_paragraph_space_item

    override fun initializeViewBinding(view: View): ThinParagraphSpaceItemBinding =
        ThinParagraphSpaceItemBinding.bind(view)
}
