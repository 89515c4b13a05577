/*
 * Handles left swipes on a list of saved articles. A swipe deletes the matching article from the
 * repository, removes its item from the section and lets the caller refresh its empty state. While
 * a row is dragged left, a dark red background fills the uncovered strip and a close icon sits
 * near the right edge. Dragging to reorder is turned off.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository

/**
 * SimpleCallback(0, LEFT) allows no drag directions and only left swipes.
 */
open class SwipeToDeleteCallback(private val swipeSection: Section, val handlingEmptyState: () -> Unit, private val mAdapter: GroupAdapter<*>, context: Context, val preferenceManager: IPreferenceManager, private val savedArticleRepository: ISavedArticleRepository) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_close)
    private val background: ColorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.darkRed))

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        val articles = savedArticleRepository.getSavedArticles()
        // The adapter position indexes the repository's list, so that list must be in the same
        // order as the shown rows.
        savedArticleRepository.deleteWithPath(articles[position].path)
        swipeSection.remove(mAdapter.getItem(viewHolder.adapterPosition))
        // Runs after the removal, so the caller sees the section without the swiped row.
        handlingEmptyState.invoke()
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView: View = viewHolder.itemView
        // For example, a 100 px row with a 24 px icon gives a margin of 38, so the icon spans
        // top+38 to top+62 and ends 38 px from the right edge.
        val iconMargin: Int = (itemView.height - (this.icon?.intrinsicHeight ?: 0)) / 2
        val iconTop: Int = itemView.top + (itemView.height - (this.icon?.intrinsicHeight ?: 0)) / 2
        val iconBottom: Int = iconTop + (this.icon?.intrinsicHeight ?: 0)
        if (dX < 0) { // swiping to the left
            val iconLeft: Int = itemView.right - iconMargin - (this.icon?.intrinsicWidth ?: 0)
            val iconRight: Int = itemView.right - iconMargin
            this.icon?.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            // Since dX is negative, the background runs from right+dX to right and widens as the
            // swipe grows.
            background.setBounds(itemView.right + dX.toInt(),
                    itemView.top, itemView.right, itemView.bottom)
        } else { // view is unSwiped
            background.setBounds(0, 0, 0, 0)
        }
        background.draw(c)
        this.icon?.draw(c)
    }
}
