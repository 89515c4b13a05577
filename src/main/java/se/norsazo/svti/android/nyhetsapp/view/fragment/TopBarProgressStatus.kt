/*
 * Gives one top-bar segment's fill from the pager's current page.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class TopBarProgressStatus(
    private val pagerState: PagerState,
    private val iteration: Int,
    private val progressDelegate: MutableState<Float>,
) : () -> Float {
    /**
     * With iteration 2, page 3 gives 1.0, page 1 gives 0.0 and page 2 the live progress.
     */
    override operator fun invoke(): Float = when {
        pagerState.currentPage > iteration -> 1.0f
        pagerState.currentPage < iteration -> 0.0f
        else -> progressDelegate.value
    }
}
