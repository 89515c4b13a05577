/*
 * Exposes a JavaScript-callable routeTo that hands a web page's URL to the context's route
 * handler.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.Context
import android.webkit.JavascriptInterface

import unnamed.handleRouteUrl

class AndroidNavigationStateChange(private val context: Context) {
    @JavascriptInterface
    fun routeTo(url: String) {
        context.handleRouteUrl(url)
    }
}
