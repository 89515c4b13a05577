/*
 * A list item that shows one WebView, created on first bind and kept for later binds, and loads
 * the item's url with dark mode and tracking flags added as query parameters. On every bind it
 * resets the touch listener and client, then sets them up one of two ways. If the item has a
 * target url, any tap routes there. Otherwise, new-window requests open outside the app, a failed
 * main page hides the view, and links the user taps go through app routing. The item also
 * registers itself as a JavaScript bridge so page events reach analytics.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.content.Intent
import android.net.Uri

import com.xwray.groupie.viewbinding.BindableItem

import java.util.UUID

import org.json.JSONException

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.WebviewItemBinding
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode

import unnamed.addAppSpecificQueryParams
import unnamed.handleRouteUrl
import unnamed.isUri

class WebViewItem(
    val item: viewmodels.WebView,
    val preferenceManager: IPreferenceManager,
    val maxWidthId: Int? = null,
    val marginId: Int? = null,
    val analytics: IAnalytics
) :
    BindableItem<WebviewItemBinding>() {

    /**
     * Null until the first bind, then the same WebView is reused so its loaded page survives
     * rebinding.
     */
    private var webView: WebView? = null

    /**
     * Random per item instance; the mask clears the sign bit, so the id is never negative.
     */
    private val cellId = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE

    override fun initializeViewBinding(view: View): WebviewItemBinding =
        WebviewItemBinding.bind(view)

    override fun bind(viewBinding: WebviewItemBinding, position: Int) {

        val webView = webView ?: WebView(viewBinding.root.context)

        // A View can have only one parent, so it is detached from any earlier container before
        // being added here; removeAllViews drops any other web view left from a previous item.
        if (viewBinding.webViewLayout.indexOfChild(webView) == -1) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            viewBinding.webViewLayout.removeAllViews()
            viewBinding.webViewLayout.addView(webView)
        }

        this.webView = webView
        webView.apply {
            settings.setSupportMultipleWindows(true)
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = false
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.displayZoomControls = false

            // A new web view has no url yet; one reused from an earlier bind keeps its current
            // page.
            if (url == null) {
                loadUrl("about:blank")
            }
            // Clears the tap routing and custom client from a previous bind so they do not carry
            // over; the branch below installs what this item needs.
            setOnTouchListener(null)
            webViewClient = WebViewClient()

            visibility = View.VISIBLE

            // The same object is registered under both names, so page scripts using either name
            // reach send and sendWidgetEvent.
            addJavascriptInterface(this@WebViewItem, "svtNativeAndroidJavascriptBridge")
            addJavascriptInterface(this@WebViewItem, "svtInlineWidget")

            val targetUrl = item.targetUrl
            if (!targetUrl.isNullOrBlank()) {
                // A tap anywhere on the web view routes to the target url
                setOnTouchListener { view, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        // Only the release is consumed, with true, so the page does not act on it;
                        // other touch actions return false and still reach the web view.
                        viewBinding.root.context?.handleRouteUrl(targetUrl)
                        view.performClick()
                        true
                    } else {
                        false
                    }
                }
            } else {
                webChromeClient = object : WebChromeClient() {
                    override fun onCreateWindow(
                        view: WebView?,
                        isDialog: Boolean,
                        isUserGesture: Boolean,
                        resultMsg: Message?,
                    ): Boolean {
                        // requestFocusNodeHref fills the message data with the focused link's
                        // "url"; only a valid URI is opened, with an ACTION_VIEW intent, and the
                        // default result still decides whether a window is created.
                        val message = view?.handler?.obtainMessage()
                        view?.requestFocusNodeHref(message)
                        message?.data?.getString("url")?.takeIf { it.isUri() }?.let {
                            view?.context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(it)
                                )
                            )
                        }
                        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    }
                }
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?,
                    ) {
                        // Subresource failures are ignored; only a main page failure hides the
                        // item.
                        if (request?.isForMainFrame == true) {
                            visibility = View.GONE
                        }
                        super.onReceivedError(view, request, error)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest
                    ): Boolean =
                        when {
                            // Only navigations the user triggered are routed; true stops the web
                            // view loading the url, false lets it load, also when the context is
                            // null. A null url becomes an empty string.
                            request.hasGesture() -> handleUrl(request.url?.toString() ?: "")
                            else -> super.shouldOverrideUrlLoading(view, request)
                        }

                    private fun handleUrl(url: String): Boolean =
                        viewBinding.root.context?.handleRouteUrl(url) == true
                }
            }

            val url = item.url.addAppSpecificQueryParams(isDarkMode(preferenceManager), preferenceManager.allowTracking)
            // Reloads only when the built url differs from the current page, e.g. after dark mode
            // changes, so an identical rebind keeps page state.
            if (url != this.url) {
                Log.d("WebViewItem", "Loading $url")
                loadUrl(url)
            }

            if (maxWidthId != null) {
                // Width comes from the dimension resource when given, else fills the parent.
                layoutParams.width =
                    viewBinding.root.context.resources.getDimension(maxWidthId).toInt()
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Only the left and right margins are replaced; top and bottom keep their values. The
            // cast expects RelativeLayout params, and reassigning them makes the view lay out
            // again.
            if (marginId != null) {
                val margin = viewBinding.root.context.resources.getDimension(marginId).toInt()
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(margin, topMargin, margin, bottomMargin)
                }
                this.layoutParams = (layoutParams as RelativeLayout.LayoutParams)
            } else {
                (layoutParams as RelativeLayout.LayoutParams).apply {
                    setMargins(0, topMargin, 0, bottomMargin)
                }
                this.layoutParams = (layoutParams as RelativeLayout.LayoutParams)
            }
        }
    }

    /**
     * Called by page JavaScript, not on the main thread; the JSON string is passed to analytics as
     * is.
     */
    @JavascriptInterface
    fun send(eventJson: String) {
        analytics.onWebViewEvent(eventJson)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendWidgetEvent(data: String) {
        // Missing statistics values are sent as empty.
        analytics.onWidgetEvent(data, item.statisticsValues.orEmpty())
    }

    /**
     * The fixed id lets the list recognise this item across updates.
     */
    override fun getId(): Long = cellId

    override fun getLayout(): Int = R.layout.webview_item
}
