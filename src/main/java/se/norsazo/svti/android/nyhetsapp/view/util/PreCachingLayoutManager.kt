/*
 * Linear layout manager that lays out extra space past the visible area, so nearby items get laid
 * out before they scroll into view.
 */
package se.norsazo.svti.android.nyhetsapp.view.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager : LinearLayoutManager {
    private var extraLayoutSpace = -1

    constructor(context: Context) : super(context)

    /**
     * Any value not above zero falls back to the 700 px default.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int = if (extraLayoutSpace > 0) extraLayoutSpace else DEFAULT_EXTRA_LAYOUT_SPACE

    companion object {
        private const val DEFAULT_EXTRA_LAYOUT_SPACE: Int = 700
    }
}
