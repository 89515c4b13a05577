/*
 * Waits 500 ms before showing the refresh spinner, and cancels the wait when refreshing is turned
 * off first.
 */
package se.norsazo.svti.android.nyhetsapp.v2.widget

import android.content.Context
import android.util.AttributeSet

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A [SwipeRefreshLayout] that only makes the refreshing indicator visible after a short delay.
 */
class DelayedRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var shouldShowLoadingIndicator = false

    /**
     * Checks the flag again when it runs, so a request turned off in the meantime shows nothing.
     */
    private val callable = Runnable {
        if (shouldShowLoadingIndicator) {
            super.setRefreshing(true)
        }
    }
    override fun setRefreshing(refreshing: Boolean) {
        shouldShowLoadingIndicator = refreshing
        if (refreshing) {
            // Each true call posts another callback, and the extra ones only set refreshing to
            // true again.
            postDelayed(callable, 500)
        } else {
            removeCallbacks(callable)
            super.setRefreshing(false)
        }
    }

}
