/*
 * Lets JavaScript in a web page hand work to the app: route URLs go to native routing, and JSON
 * share payloads are decoded into ShareData and passed to the system share flow. Bad or url-less
 * payloads return false rather than throwing.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.Context
import android.webkit.JavascriptInterface
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import unnamed.handleRouteUrl

class AndroidWebViewBridge(private val context: Context) {

    /**
     * Unknown JSON keys are ignored, so payloads with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @JavascriptInterface
    fun deferRouteToNativeApp(url: String) {
        context.handleRouteUrl(url)
    }

    /**
     * True only when decoding succeeds and url is non-blank; malformed JSON, a missing url or a
     * url of spaces all give false.
     */
    @JavascriptInterface
    fun canShare(data: String): Boolean =
        runCatching { json.decodeFromString<ShareData>(data) }.getOrNull()?.url?.isNotBlank() ?: false

    @JavascriptInterface
    fun share(data: String): Boolean {
        val shareData = runCatching { json.decodeFromString<ShareData>(data) }.getOrNull()
        // Shares whenever url is non-null, with title possibly null, and returns true in that
        // case; a failed decode or a missing url returns false.
        return shareData?.url?.also { IntentUtil.shareContent(context, it, shareData.title) } != null
    }

    @Serializable
    data class ShareData(
        val title: String? = null,
        val text: String? = null,
        val url: String? = null,
    )
}
