/*
 * Sends statistics hits as HTTP GET requests built from flat string maps whose keys carry an
 * event-type prefix. Page, click and video events select their fields with getData. track adds
 * channel, event type, session flag and user id before firing the request on an IO coroutine.
 * eventClicked moves the current page's map to previousKilkayaData, so the next page view with a
 * different URL first reports a click carrying the earlier page's fields.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import android.content.Context
import android.net.Uri
import android.util.Log
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Period
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class KilkayaTracker(context: Context, val preferenceManager: IPreferenceManager, val tracker: Tracker) {
    private var currentKilkayaData: Map<String, String>? = null
    private var previousKilkayaData: Map<String, String>? = null
    private val md5: MessageDigest = MessageDigest.getInstance("MD5")
    /**
     * The channel depends on the app_type resource, and channel below adds "_test" off the
     * production API, e.g. mobile_app_android_test.
     */
    private val baseChannel = if (context.getString(R.string.app_type) == "sport") "mobile_sportapp_android" else "mobile_app_android"
    private val channel: String
        get() = baseChannel + if (!preferenceManager.isProductionApi) "_test" else ""
    // Id derived from today's date and the client id, so it changes daily
    private val uniqueUserId: String
        get() = BigInteger(1, md5.digest(LocalDate().toString().plus(preferenceManager.kilkayaClientId).toByteArray(Charset.defaultCharset()))).toString(16).take(24)
    /**
     * "1" when the last completed send is over 30 minutes old; since the timestamp starts at the
     * epoch, the first page view reports "1".
     */
    private val isNewSession: String
        get() = if (lastTrackedEventTimestamp.isBefore(DateTime.now().minus(Period.minutes(30)))) "1" else "0"
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }
    /**
     * Set only after a request returns without throwing, so failed sends leave the session window
     * unchanged.
     */
    internal var lastTrackedEventTimestamp = DateTime(0L)

    /**
     * Events without a baseUrl are dropped silently. For live streams drn is "0", otherwise the
     * length; vvt is the progress ("0" on load) and vst is load, manual or stop.
     */
    fun onVideoLoaded(bundle: Map<String, String>, title: String, length: Int, svtId: String, isLive: Boolean) {
        val baseUrl = bundle["baseUrl"] ?: return
        val data = bundle.getData(KilkayaEventType.video) + mapOf("vid" to "https://api.norsazo.se/video/$svtId", "vtl" to title, "drn" to if (isLive) "0" else length.toString(), "vvt" to "0", "vst" to "load")
        track(KilkayaEventType.video, baseUrl, data)
    }

    fun onVideoStarted(bundle: Map<String, String>, progress: Int, title: String, length: Int, svtId: String, isLive: Boolean) {
        val baseUrl = bundle["baseUrl"] ?: return
        val data = bundle.getData(KilkayaEventType.video) + mapOf("vid" to "https://api.norsazo.se/video/$svtId", "vtl" to title, "drn" to if (isLive) "0" else length.toString(), "vvt" to progress.toString(), "vst" to "manual")
        track(KilkayaEventType.video, baseUrl, data)
    }

    fun onVideoEnded(bundle: Map<String, String>, progress: Int, title: String, length: Int, svtId: String, isLive: Boolean) {
        val baseUrl = bundle["baseUrl"] ?: return
        val data = bundle.getData(KilkayaEventType.video) + mapOf("vid" to "https://api.norsazo.se/video/$svtId", "vtl" to title, "drn" to if (isLive) "0" else length.toString(), "vvt" to progress.toString(), "vst" to "stop")
        track(KilkayaEventType.video, baseUrl, data)
    }

    fun handlePageView(kilkayaStatistics: Map<String, String>) {
        val baseUrl = kilkayaStatistics["baseUrl"] ?: return

        currentKilkayaData = kilkayaStatistics

        val previous = previousKilkayaData
        // A click is sent only after eventClicked and only when the page URL changed; it uses the
        // previous page's fields, with the new page's click-prefixed fields, without common ones,
        // replacing same-named keys.
        if (previous != null && previous.getPageUrl() != kilkayaStatistics.getPageUrl())
            track(KilkayaEventType.click, baseUrl,
                    previous.getData(KilkayaEventType.page),
                    kilkayaStatistics.getData(KilkayaEventType.click, withCommonFields = false)
            )

        // Cleared so that each eventClicked yields at most one click.
        previousKilkayaData = null

        track(KilkayaEventType.page, baseUrl, kilkayaStatistics.getData(KilkayaEventType.page))
    }

    private fun track(type: KilkayaEventType, baseUrl: String, urlParams: Map<String, String>, overrideUrlParams: Map<String, String> = emptyMap()) {
        // Nothing is built or sent while tracking is disallowed.
        if (!preferenceManager.allowTracking) return

        val builder: Uri.Builder = Uri.parse(baseUrl).buildUpon()
        builder.appendQueryParameter("l", type.l())
        builder.appendQueryParameter("c", channel)
        builder.appendQueryParameter("_h", type.name)
        if (type == KilkayaEventType.page)
            builder.appendQueryParameter("ns", isNewSession)
        // Click hits carry no uid; page and video hits do.
        if (type != KilkayaEventType.click)
            builder.appendQueryParameter("uid", uniqueUserId)
        (urlParams + overrideUrlParams).forEach { builder.appendQueryParameter(it.key, it.value) }

        Log.d("Kilkaya", "$type - $${urlParams + overrideUrlParams})")
        // Fire and forget: the response body is closed unread and any exception is only logged.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(builder.build().toString()).build()).execute().close()
                lastTrackedEventTimestamp = DateTime.now()
            } catch (e: Exception) {
                Log.d("Kilkaya", "Kilkaya exception $e")
            }
        }
    }

    fun eventClicked() {
        // A second call before the next page view copies a null current map, so no click is
        // reported.
        previousKilkayaData = currentKilkayaData
        currentKilkayaData = null
    }
}
