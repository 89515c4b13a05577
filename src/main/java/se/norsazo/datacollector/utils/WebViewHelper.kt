package se.norsazo.datacollector.utils

import android.net.Uri
import se.norsazo.data.model.Client
import se.norsazo.data.model.Product

/**
 * Hands the app's client (and product) to a web page by query parameters, so that the page's own
 * events join the app's client and session.
 */
object WebViewHelper {
    fun appendTrackerToUrl(url: String, client: Client, product: Product?): String {
        val builder = Uri.parse(url).buildUpon()
            .appendQueryParameter("dcClientId", client.id)
            .appendQueryParameter("dcSessionId", client.sessionId)
        product?.let {
            builder.appendQueryParameter("dcProductName", it.name)
                .appendQueryParameter("dcProductPlatform", it.platform)
                .appendQueryParameter("dcViewId", it.viewId)
        }
        return builder.build().toString()
    }
}
