/*
 * Feed item that holds a nested vertical RecyclerView and shows, through its own GroupieAdapter,
 * the groups handed to it by add. Each bind empties that adapter and fills it again with
 * everything collected, so items added after a bind appear on the next bind.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FlowItemVerticalBinding

class VerticalFlowItem(
    private val viewPool: RecyclerView.RecycledViewPool?,
) : BindableItem<FlowItemVerticalBinding>(), Addable {

    /**
     * This list only grows; nothing here removes entries.
     */
    private var teasers: MutableList<Group> = mutableListOf()

    override fun add(item: Group) {
        teasers.add(item)
    }

    override fun getLayout(): Int {
        return R.layout.flow_item_vertical
    }

    private val feedAdapter = GroupieAdapter()

     override fun initializeViewBinding(view: View): FlowItemVerticalBinding {
         return FlowItemVerticalBinding.bind(view)
    }

    override fun bind(viewBinding: FlowItemVerticalBinding, position: Int) {
        // The adapter is cleared before the refill so that binding the item again does not add the
        // teasers twice.
        feedAdapter.clear()
        viewBinding.flowRecyclerVertical.layoutManager = LinearLayoutManager(viewBinding.root.context)

        // The passed-in pool lets the nested list reuse view holders with the other lists that
        // share it.
        viewBinding.flowRecyclerVertical.setRecycledViewPool(viewPool)
        viewBinding.flowRecyclerVertical.adapter = feedAdapter

        // Nested scrolling is off, so the inner list does not scroll by itself and the outer feed
        // does the scrolling.
        viewBinding.flowRecyclerVertical.isNestedScrollingEnabled = false

        viewBinding.flowRecyclerVertical.adapter = feedAdapter
        feedAdapter.addAll(teasers)
    }
}
