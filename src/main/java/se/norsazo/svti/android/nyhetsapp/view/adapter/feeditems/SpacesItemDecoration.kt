package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing in a grid: space pixels at both outer edges and between the columns, and space
 * above every row but the first.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Each column gives up the same share, so all cells stay the same width.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        if (position >= spanCount) {
            outRect.top = space
        }
    }
}
