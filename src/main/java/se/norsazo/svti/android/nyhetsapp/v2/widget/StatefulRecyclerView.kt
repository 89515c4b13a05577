/*
 * Saves its own view state and the layout manager's state together in one Bundle. On restore, it
 * only holds the layout manager part until restorePosition is called, so the caller decides when
 * the scroll position is applied. savePosition and restorePosition share that held field, and a
 * restore consumes it.
 */
package se.norsazo.svti.android.nyhetsapp.v2.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A stateful [RecyclerView] whose scroll state can be saved and restored.
 *
 * Call [savePosition] to store the layout manager state, and [restorePosition] to apply it again.
 */
class StatefulRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var mLayoutManagerSavedState: Parcelable? = null

    public override fun onSaveInstanceState(): Parcelable {
        Bundle().apply {
            putParcelable(SAVED_SUPER_STATE, super.onSaveInstanceState())
            putParcelable(SAVED_LAYOUT_MANAGER, layoutManager?.onSaveInstanceState())
            return this
        }
    }

    public override fun onRestoreInstanceState(parcel: Parcelable?) {
        // A parcel that is not a Bundle passes null to the superclass and leaves any held state
        // unchanged.
        val savedState = if (parcel is Bundle) {
            mLayoutManagerSavedState = parcel.getParcelable(SAVED_LAYOUT_MANAGER)
            parcel.getParcelable<Parcelable>(SAVED_SUPER_STATE)
        } else {
            null
        }
        super.onRestoreInstanceState(savedState)
    }

    fun getFirstVisibleItem(): Int {
        // Returns -1 for a layout manager that is not a LinearLayoutManager, and when none is set.
        return when (val layoutManager = layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> -1
        }
    }

    fun getLastVisibleItem(): Int {
        return when (val layoutManager = layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> -1
        }
    }

    fun restorePosition() {
        if (mLayoutManagerSavedState != null) {
            layoutManager?.onRestoreInstanceState(mLayoutManagerSavedState)
            // Cleared so later calls do nothing until new state is saved or restored. The held
            // state is dropped even when no layout manager is set.
            mLayoutManagerSavedState = null
        }
    }

    fun savePosition() {
        mLayoutManagerSavedState = layoutManager?.onSaveInstanceState()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
    }

    companion object {
        private const val SAVED_SUPER_STATE = "super-state"
        private const val SAVED_LAYOUT_MANAGER = "layout-manager-state"
    }
}
