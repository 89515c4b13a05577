/*
 * Shows collected child groups in a nested grid RecyclerView. Add only collects teasers. Each bind
 * clears the inner GroupieAdapter, then sets decorations, layout manager, shared view pool and
 * background, and finally re-adds every teaser.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FlowItemBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class HorizontalFlowItem(private val viewPool: RecycledViewPool?, private val span: Int, private val margins: Boolean = true, val backgroundColor: String? = null, val colorService: IColorService) : BindableItem<FlowItemBinding>(), Addable {
    override fun initializeViewBinding(view: View): FlowItemBinding {
        return FlowItemBinding.bind(view)
    }

    /**
     * Add only appends here, and bind copies the whole list into the adapter each time.
     */
    var teasers: MutableList<Group> = mutableListOf()
    private val feedAdapter = GroupieAdapter()
    override fun add(item: Group) {
        teasers.add(item)
    }

    override fun bind(viewBinding: FlowItemBinding, position: Int) {
        // Clearing first stops a rebind of a recycled view from duplicating the teasers added at
        // the end.
        feedAdapter.clear()
        viewBinding.flowRecycler.invalidateItemDecorations()
        if (margins) {
            // The count check keeps a recycled view from stacking a second SpacesItemDecoration.
            // With margins off, the first decoration is removed instead.
            if (viewBinding.flowRecycler.itemDecorationCount < 1) {
                val spacingInPixels = viewBinding.root.context.resources.getDimensionPixelSize(R.dimen.feed_side_margin)
                viewBinding.flowRecycler.addItemDecoration(SpacesItemDecoration(spacingInPixels))
            }
        } else if (viewBinding.flowRecycler.itemDecorationCount > 0) viewBinding.flowRecycler.removeItemDecorationAt(0)

        (if (span < 1) 1 else span).let {
            // A span below 1 becomes one column, so span 0 gives a single-column grid.
            viewBinding.flowRecycler.layoutManager = GridLayoutManager(viewBinding.root.context, it)
        }
        viewBinding.flowRecycler.setRecycledViewPool(viewPool)
        viewBinding.flowRecycler.isNestedScrollingEnabled = false
        viewBinding.flowRecycler.adapter = feedAdapter
        // The view is set transparent explicitly so that a recycled view does not keep an earlier
        // item's color.
        if (backgroundColor == null) {
            viewBinding.flowRecycler.setBackgroundColor(Color.TRANSPARENT)
        } else {
            viewBinding.flowRecycler.setBackgroundColor(colorService.getColor(backgroundColor))
        }
        feedAdapter.addAll(teasers)
    }

    override fun getLayout() = R.layout.flow_item
}
