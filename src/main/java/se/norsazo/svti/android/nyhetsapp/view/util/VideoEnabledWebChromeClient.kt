package se.norsazo.svti.android.nyhetsapp.view.util

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * Lets a page's video go fullscreen: the WebView's custom view is shown in videoLayout, and
 * onToggledFullscreen is told when fullscreen starts (true) and ends (false).
 */
class VideoEnabledWebChromeClient(
    private val videoLayout: ViewGroup,
    private val onToggledFullscreen: (isFullscreen: Boolean) -> Unit
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    val isVideoFullscreen: Boolean
        get() = customView != null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second request while a video is shown replaces nothing: the new view is declined.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        videoLayout.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        videoLayout.visibility = View.VISIBLE
        onToggledFullscreen(true)
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        videoLayout.removeView(view)
        videoLayout.visibility = View.GONE
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        onToggledFullscreen(false)
    }
}
