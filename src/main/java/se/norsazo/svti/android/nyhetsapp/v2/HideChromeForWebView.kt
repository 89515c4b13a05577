/*
 * Hides the app bar for the web view, blocks toolbar dragging and collapses the bar to zero height
 * without animation.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import com.google.android.material.appbar.AppBarLayout
import se.norsazo.svti.android.nyhetsapp.R
import unnamed.hideWindowBars

internal fun ContentFragment.hideChromeForWebView() {
    val appbar: AppBarLayout? = activity?.findViewById(R.id.appbar)
    toolbarBehavior(true)
    appbar?.setExpanded(false, false)
    appbar?.run {
        layoutParams?.height = 0
    }
    activity?.hideWindowBars()
}
