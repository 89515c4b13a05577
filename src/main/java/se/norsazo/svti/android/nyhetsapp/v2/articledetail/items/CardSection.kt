/*
 * Binds a card-style list item: a rounded, stroked, shadowed container whose fill, border and
 * corner radius come from a StylingElement, set on an outer background colour and holding a nested
 * vertical RecyclerView. Colour names are resolved through IColorService. On each bind a new
 * GroupieAdapter shows the child groups, and their view holders can come from a pool shared with
 * other lists.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.RecyclerViewItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.convertDpToPx

import viewmodels.StylingElement

class CardSection(
    val items: List<Group>,
    val viewPool: RecyclerView.RecycledViewPool?,
    val colorService: IColorService,
    val stylingElement: StylingElement,
    val outerBackgroundColor: String?,
) : BindableItem<RecyclerViewItemBinding>() {

    override fun bind(viewHolder: RecyclerViewItemBinding, position: Int) {


        val context = viewHolder.root.context

        // The background is set from the resource on every bind and then mutated below, so the
        // colour and stroke changes stay on this view's drawable instead of the state shared with
        // other drawables loaded from the same resource. The cast below expects this resource to
        // be a GradientDrawable.
        viewHolder.innerStackContainer.setBackgroundResource(R.drawable.rounded_corners_stroke)
        viewHolder.innerStackContainer.elevation = context.convertDpToPx(stylingElement.shadow?.elevation ?: 0f)


        (viewHolder.innerStackContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.run {


            // Margins are applied only when the layout params support them, and both sides use the
            // same dimension.
            marginStart = context.resources.getDimensionPixelSize(R.dimen.article_item_outer_side_margin)
            marginEnd = context.resources.getDimensionPixelSize(R.dimen.article_item_outer_side_margin)
        }

        viewHolder.innerStackContainer.layoutParams.width =
            context.resources.getDimensionPixelSize(R.dimen.max_width_for_text)

        (viewHolder.innerStackContainer.background.mutate() as GradientDrawable).apply {
            setColor(colorService.getColor(stylingElement.backgroundColor))
            // A missing border passes 0f thickness and a null colour name, and the converted
            // thickness is truncated to whole pixels.
            setStroke(
                context.convertDpToPx(stylingElement.border?.thickness ?: 0f).toInt(),
                colorService.getColor(stylingElement.border?.color)
            )
            cornerRadius = context.convertDpToPx(stylingElement.border?.cornerRadius ?: 0f)
        }

        viewHolder.stackContainer
            .setBackgroundColor(colorService.getColor(outerBackgroundColor))

        // Passing the same pool to several cards lets their nested lists reuse each other's view
        // holders.
        viewHolder.recyclerViewItem.setRecycledViewPool(viewPool)
        viewHolder.recyclerViewItem.adapter = GroupieAdapter().apply {
            this.addAll(items)
        }
        viewHolder.recyclerViewItem.layoutManager = LinearLayoutManager(viewHolder.root.context)
    }

    override fun getLayout(): Int {
        return R.layout.recycler_view_item
    }

    override fun initializeViewBinding(view: View): RecyclerViewItemBinding {
        return RecyclerViewItemBinding.bind(view)
    }


}
