/*
 * Shows a horizontal, start-snapping carousel of Groupie groups inside one feed row and remembers
 * where the user left it. bind sets up the possibly recycled inner RecyclerView, refills this
 * item's own adapter and, when a position was saved, scrolls back to it. The scroll listener calls
 * savePosition each time scrolling settles, storing the first visible index and its pixel offset
 * in index and offset for the next bind to read.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FeedCarouselBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class CarouselItem(
    val context: Context,
    val items: List<Group>,
    val color: String?,
    val colorService: IColorService
) : BindableItem<FeedCarouselBinding>() {

    /**
     * One adapter per carousel item, cleared and refilled on every bind so items never pile up.
     */
    private val carouselAdapter = GroupieAdapter()

    /**
     * -1 means no saved position; savePosition also stores -1 when no item is visible.
     */
    var index = -1
    private var offset = 0
    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                savePosition(recyclerView)
            }
        }
    }

    override fun initializeViewBinding(view: View): FeedCarouselBinding =
        FeedCarouselBinding.bind(view)

    override fun bind(viewHolder: FeedCarouselBinding, position: Int) {
        with(viewHolder.recyclerView) {
            bindRecyclerView(this)
        }

        if (color != null) {
            viewHolder.recyclerView.setBackgroundColor(colorService.getColor(color))
        } else {
            viewHolder.recyclerView.setBackgroundColor(
                viewHolder.root.resources.getColor(
                    android.R.color.transparent
                )
            )
        }
    }

    private fun bindRecyclerView(rv: GravitySnapRecyclerView) {
        carouselAdapter.clear()

        // A layout manager is created only when the view lacks a linear one, so rebinding a
        // recycled view keeps its manager.
        if (rv.layoutManager !is LinearLayoutManager) {
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.setHasFixedSize(true)
        }

        rv.isNestedScrollingEnabled = false

        // Clearing first keeps a recycled view from holding listeners of several carousel items,
        // which would let another item overwrite this one's position.
        rv.clearOnScrollListeners()
        rv.addOnScrollListener(listener)

        // The view's own snap helper is turned off first, as that also clears the fling listener.
        rv.enableSnapping(false)
        // The tag holds the snap helper of this recycler view; it is re-attached because
        // clearing the scroll listeners above also removed the helper's listener.
        val snapHelper = rv.tag as? GravitySnapHelper
            ?: GravitySnapHelper(Gravity.START).also { rv.tag = it }
        // Detaching first forces a real re-attach, since attaching to the recycler view the helper
        // already holds does nothing.
        snapHelper.attachToRecyclerView(null)
        snapHelper.attachToRecyclerView(rv)

        rv.adapter = carouselAdapter

        carouselAdapter.addAll(items)
        carouselAdapter.notifyDataSetChanged()

        // Example: index 3 and offset -40 put item 3 first, its left edge 40 px before the start
        // padding.
        if (index > -1) {
            (rv.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, offset)
        }
    }

    fun savePosition(rv: RecyclerView) {
        val lm = rv.layoutManager as? LinearLayoutManager
        index = lm?.findFirstVisibleItemPosition() ?: 0
        val firstChild = rv.getChildAt(0)
        offset = firstChild?.let {
            // Offset is the first child's left edge minus the left padding: left -24 with padding
            // 16 gives -40, the value that restores that partial scroll.
            firstChild.left - rv.paddingLeft
        } ?: 0
    }

    override fun getLayout(): Int = R.layout.feed_carousel
}
