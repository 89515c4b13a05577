/*
 * Binds a Groupie item that hosts a ComposeView. It sizes the view from an optional width
 * dimension, fetches the nearest DI container from the context, and renders the ComposableItem
 * inside SvtTheme with the margin and max-width ids passed on.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View
import android.view.ViewGroup

import com.xwray.groupie.viewbinding.BindableItem

import composable.layout.ComposableItem

import org.kodein.di.android.closestDI

import render.LayoutScope
import render.render

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.SvtTheme
import se.norsazo.svti.android.nyhetsapp.databinding.ComposableItemBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class ComposeBindableItem(
    val item: ComposableItem,
    val containerBackgroundColor: String?,
    val maxWidthId: Int?,
    val marginId: Int?,
    val colorService: IColorService,
    val handler: ItemActionHandler?,
) : BindableItem<ComposableItemBinding>() {

    override fun bind(viewBinding: ComposableItemBinding, position: Int) {

        // getDimension yields a float that is truncated, so 360.6 px becomes 360. With no id the
        // view fills its parent, which also replaces a width left by an earlier bind of a recycled
        // view.
        maxWidthId?.let {
            viewBinding.composeView.layoutParams.width =
                viewBinding.composeView.context.resources.getDimension(it).toInt()
        } ?: (
                run {
                    viewBinding.composeView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                )

        val context = viewBinding.root.context

        // This is a delegated property, so the container is resolved when the content lambda first
        // reads it.
        val di by closestDI(context)

        viewBinding.composeView.setContent() {
            di.SvtTheme(
                context,
                marginId = marginId,
                maxWidth = maxWidthId
            ) {
                item.render(LayoutScope.None)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.composable_item
    }

    override fun initializeViewBinding(view: View): ComposableItemBinding {
        return ComposableItemBinding.bind(view)
    }
}
