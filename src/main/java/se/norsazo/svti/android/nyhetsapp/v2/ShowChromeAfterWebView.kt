/*
 * Undoes the hidden-chrome state of the web view: it restores scroll, pauses videos and re-expands
 * the app bar.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import se.norsazo.svti.android.nyhetsapp.R
import unnamed.showWindowBars

internal fun ContentFragment.showChromeAfterWebView() {
    // Restore the saved scroll position after a short delay
    binding.webViewFallback.postDelayed({
        // The saved value is cleared after use, so each saved position is restored only once.
        if (webviewScrollY != null) {
            binding.webViewFallback.scrollY = webviewScrollY!!
            webviewScrollY = null
        }
    }, 300)
    // Runs the bundled script that pauses videos playing inside the web view.
    binding.webViewFallback.evaluateJavascriptFile(R.raw.pause_videos)
    val appbar: AppBarLayout? = activity?.findViewById(R.id.appbar)
    toolbarBehavior(false)
    appbar?.setExpanded(true, false)
    appbar?.run {
        // WRAP_CONTENT replaces the zero height set when the chrome was hidden.
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    activity?.showWindowBars()
}
