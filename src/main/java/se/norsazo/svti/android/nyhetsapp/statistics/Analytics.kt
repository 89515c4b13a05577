/*
 * Routes app analytics to a data-collector Tracker by turning named app actions, web view JSON,
 * widget JSON and statistics bundles into view, click, non-interaction or custom events. Most
 * public methods go through the private track function, which converts an extras map into
 * CustomEventValue entries and picks the Tracker call by EventType. onWebViewEvent, onWidgetEvent
 * and sharedContent call the Tracker directly instead. contentOpened also hands its bundles to
 * OrvestoUtil and kilkayaTracker. While isAnalyticsToastEnabled is on, events from track and
 * onWebViewEvent are also shown as short-lived text overlays inside one shared toastLayout.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import se.norsazo.datacollector.EventType
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.utils.AndroidLogger
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.Constant
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.OrvestoUtil
import se.norsazo.svti.android.nyhetsapp.view.fragment.TrackableValues

import viewmodels.CustomEventValue
import viewmodels.HelixBundle
import viewmodels.Statistics

class Analytics(
    val tracker: Tracker,
    val context: Context,
    val preferenceManager: IPreferenceManager,
    private val fcmManager: IFCMManager,
    private val kilkayaTracker: KilkayaTracker
) : IAnalytics {

    /**
     * Inflated once with no parent when the object is built, so this same LinearLayout holds every
     * debug text and toast moves it between window roots as needed.
     */
    private val toastLayout = LayoutInflater.from(context).inflate(R.layout.debug_toasts, null, false) as LinearLayout
    /**
     * Set from outside; while it is non-null, every trackView call made by track gets an extra
     * "tab" value holding it.
     */
    override var currentTab: String? = null

    override fun onWebViewEvent(eventJson: String) {
        tracker.trackGeneric(eventJson)
        if (preferenceManager.isAnalyticsToastEnabled) {
            // Gson is used only for the toast and runs after trackGeneric, parsing into a generic
            // Map where nested objects are maps; a missing or non-object product leaves both lines
            // null, and toast then drops them.
            val eventData = Gson().fromJson(eventJson, Map::class.java)
            val eventProduct = eventData["product"] as? Map<*, *>
            toast(
                "viewId" to eventProduct?.get("viewId")?.toString(),
                "platform" to eventProduct?.get("platform")?.toString()
            )
        }
    }

    @Throws(JSONException::class)
    override fun onWidgetEvent(widgetData: String, newsQlearData: List<CustomEventValue>?) {
        // widgetData must be a JSON object string or JSONObject throws; a missing statistics or
        // data object returns quietly through the elvis, but getString throws JSONException when
        // statistics lacks type or data lacks name.
        val statistics = JSONObject(widgetData).optJSONObject("statistics")
        val eventType = statistics?.getString("type")
        val event = statistics?.optJSONObject("data")
        val eventName = event?.getString("name") ?: return
        val eventValues = event.optJSONObject("eventValues") ?: return
        // Each key of eventValues becomes a string-valued entry, in the order that keys() yields
        // them.
        val customEventValues =
            eventValues.keys().asSequence().map { key -> se.norsazo.datacollector.CustomEventValue(key, eventValues.getString(key)) }
                .toMutableList()
        // newsQlearData entries are appended after the widget's own values and keep both their
        // string and numeric parts.
        newsQlearData?.forEach {
            customEventValues.add(se.norsazo.datacollector.CustomEventValue(it.key, it.stringValue, it.numericValue))
        }
        val eventValuesArray = customEventValues.toTypedArray()
        // Only the types custom and click are sent; any other or missing type builds the values
        // and then sends nothing.
        when {
            eventType == "custom" -> tracker.track(
                EventType.Custom.value,
                eventName,
                customValues = *eventValuesArray
            )
            eventType == "click" -> tracker.trackClick(eventName, customEventValues = *eventValuesArray)
        }
    }

    override fun contentOpened(statisticsBundles: Statistics) {
        // Each of the three bundles is optional and handled on its own, so a Statistics with one
        // bundle set reaches only that destination; a null contentType here is sent as an empty
        // string.
        statisticsBundles.datalakeStatisticsBundle?.let {
            track(
                EventType.View,
                "view",
                contentId = it.contentId,
                contentType = it.contentType ?: "",
                viewId = it.viewId,
                viewType = it.viewType
            )
        }

        // Orvesto tracking runs only when the orvesto bundle also has a non-null tag.
        statisticsBundles.orvesto?.let { it.tag?.let { tag -> OrvestoUtil.track(tag) } }

        statisticsBundles.kilkaya?.let { kilkayaTracker.handlePageView(it) }
    }

    /**
     * Sent straight to the Tracker, so this event is not shown in the debug toast and gets no tab
     * value.
     */
    override fun sharedContent(url: String, shareDestination: String) {
        tracker.track(
            EventType.Custom.value,
            "shared_content",
            customValues = *arrayOf(
                se.norsazo.datacollector.CustomEventValue("url", url),
                se.norsazo.datacollector.CustomEventValue("shareDestination", shareDestination)
            )
        )
    }

    override fun trackFragment(values: TrackableValues) {
        track(EventType.View, values.name, viewId = values.viewId, viewType = values.viewType)
    }

    override fun onHistoryCleared() {
        track(EventType.Click, "history_cleared")
    }

    override fun onSearchPerformed(searchTerm: String) {
        track(EventType.Custom, "search", mapOf("searchTerms" to searchTerm))
    }

    override fun trackHelixBundle(helixBundle: HelixBundle) {
        val eventType = helixBundle.type.toTrackerEventType()
        with(helixBundle) {
            // associateBy keeps the last entry for a duplicate key; stringValue wins over
            // numericValue, and an entry with both null maps to null, which track then drops.
            val values = eventValues.associateBy(
                { it.key },
                { value -> value.stringValue ?: value.numericValue }
            )

            // An eventType that track does not dispatch is shown in the toast but not sent.
            track(eventType, name, values, contentId, contentType, viewId, viewType)
        }
    }

    override fun onCategoryClicked() = track(EventType.Click, "category_click")

    override fun onCategorySwiped() = track(EventType.Click, "category_swipe")

    override fun switchVideoOrientation() = track(EventType.Click, "video_switch_orientation")

    override fun enterPIP() = track(EventType.Click, "video_enter_pip")

    override fun startChromecast() = track(EventType.Click, "video_start_chromecast")

    override fun onUserExperienceConsentToggleChanged(enabled: Boolean) =
        track(EventType.Click, "consent_user_experience_toggle", mapOf("enabled" to enabled))

    override fun onConsentAccepted() = track(EventType.Click, "consent_accepted")

    override fun onConsentDenied() = track(EventType.Click, "consent_denied")

    override fun onConsentSaved() = track(EventType.Click, "consent_save_choice")

    override fun onConsentAdjustClicked() = track(EventType.Click, "consent_adjust")

    override fun onBannerShown(bannerId: String) = track(EventType.Custom, "banner_shown", mapOf("bannerId" to bannerId))

    override fun onBannerDismissed(bannerId: String) =
        track(EventType.Custom, "banner_dismiss", mapOf("bannerId" to bannerId))

    override fun onBannerSubscribedToTopic(topicId: String, bannerId: String) =
        track(
            EventType.Custom,
            "banner_subscribed_to_topic",
            mapOf("bannerId" to bannerId, "topicId" to topicId)
        )

    override fun onClickShowGuideArticleIndex() = track(EventType.Custom, "clickShowGuideArticleIndex")

    override fun onClickShowContextMenu() = track(EventType.Click, "context_menu")

    /**
     * All three section values are strings, so they reach the tracker as string values, not
     * numbers.
     */
    override fun jumpToGuideArticleSection(sectionIndex: String, sectionId: String, numberOfSections: String) =
        track(
            EventType.Custom, "jumpToGuideArticleSection", mapOf(
                "sectionIndex" to sectionIndex,
                "sectionId" to sectionId,
                "numberOfSections" to numberOfSections
            )
        )

    /**
     * Logging is on in debug builds and where the user turned it on in the developer settings.
     */
    override fun setupErrorReporting() {
        AndroidLogger.enable(Constant.debug || preferenceManager.userOverRiddenLogTree, Log.VERBOSE)
    }

    /**
     * The list is colon-joined and lower-cased, so subscribed topics "A" and "B" with
     * notifications on give "a:b"; appSpecificTopic is left out even when subscribed.
     */
    override fun trackPushList() {
        // Falls back to "ingen" when nothing is subscribed or notifications are turned off
        val pushList = fcmManager.getTopics(preferenceManager.env)
            .filter { it.isSubscribed }
            .map { it.topicId }
            .filter { it != "appSpecificTopic" }
            .joinToString(":").lowercase()
            .takeIf { it.isNotBlank() && NotificationManagerCompat.from(context).areNotificationsEnabled() }
            ?: "ingen"
        track(EventType.NonInteraction, "push-list", mapOf("pushList" to pushList))
    }

    override fun onRegionPickerOpened() = track(EventType.Click, "region_picker")

    override fun onContactUsOpened() = track(EventType.Click, "contact_us")

    override fun onIntegrityPolicyOpened() = track(EventType.Click, "integrity_policy")

    override fun onStartPagePickerOpened() = track(EventType.Click, "start_page_picker")

    override fun onThemePickerOpened() = track(EventType.Click, "theme_picker")

    /**
     * Central path for named events: optionally shows the debug toast, converts extras, then
     * dispatches by type. contentId and contentType are passed to view, click and custom calls but
     * not to trackNonInteractive.
     */
    private fun track(
        type: EventType,
        name: String,
        extras: Map<String, Any?> = mapOf(),
        contentId: String? = null,
        contentType: String? = null,
        viewId: String? = null,
        viewType: String? = null
    ) {
        if (preferenceManager.isAnalyticsToastEnabled) {
            toast(
                "type" to type.value,
                "name" to name,
                "viewId" to viewId,
                "viewType" to viewType,
                "contentId" to contentId,
                "contentType" to contentType,
                *extras.map { it.key to it.value.toString() }.toTypedArray()
            )
        }

        val customValues: MutableList<se.norsazo.datacollector.CustomEventValue> = mutableListOf()

        // Only String, Number and Boolean extras reach the tracker. Numbers are sent as Double and
        // Booleans as "true"/"false" strings. Null values and any other type are dropped here,
        // although the debug toast still shows them, as "null" or via toString().
        extras.forEach { (key, value) ->
            when (value) {
                is String -> customValues.add(se.norsazo.datacollector.CustomEventValue(key, stringValue = value))
                is Number -> customValues.add(se.norsazo.datacollector.CustomEventValue(key, numericValue = value.toDouble()))
                is Boolean -> customValues.add(se.norsazo.datacollector.CustomEventValue(key, stringValue = value.toString()))
            }
        }

        // Only View events get the current tab appended, and only while currentTab is set. Event
        // types not listed are not sent, but the debug toast above still shows them.
        when (type) {
            // Null viewId and viewType become empty strings; the tab entry, when present, comes
            // after all extras.
            EventType.View -> {
                tracker.trackView(
                    name,
                    contentId,
                    contentType,
                    viewId.orEmpty(),
                    viewType.orEmpty(),
                    customValues = *(customValues + listOfNotNull(currentTab?.let { se.norsazo.datacollector.CustomEventValue("tab", it) }))
                        .toTypedArray()
                )
            }
            EventType.Click -> {
                tracker.trackClick(name, contentId, contentType, customEventValues = *customValues.toTypedArray())
            }
            EventType.NonInteraction -> {
                tracker.trackNonInteractive(name, customValues = *customValues.toTypedArray())
            }
            // type.value here is the same value that onWidgetEvent and sharedContent pass for
            // custom events.
            EventType.Custom -> {
                tracker.track(type.value, name, contentId, contentType, customValues = *customValues.toTypedArray())
            }
            else -> Unit
        }
    }

    /**
     * Sends a snapshot of user settings as string extras in one non-interaction event named
     * settings.
     */
    override fun trackSettingsState() {
        val booleanToString: (Boolean) -> String = { if (it) "true" else "false" }
        val historyEnabled = booleanToString(preferenceManager.historyEnabled)
        val theme = preferenceManager.rawThemeVaule
        // A selectedStartPage of 1 maps to "Lokalt"; every other value, 0 included, maps to
        // "Start".
        val startPage = preferenceManager.selectedStartPage.let {
            when (it) {
                0 -> "Start"
                1 -> "Lokalt"
                else -> "Start"
            }
        }

        // Mutable so the local-region entry can be added below.
        val settingsMap = mutableMapOf(
            "history-enabled" to historyEnabled,
            "theme" to theme,
            "start-page" to startPage,
            "bff-version" to "11"
        )

        if (preferenceManager.localRegion.isBlank() || preferenceManager.localRegionName.isNotBlank()) {
            settingsMap["local-region"] = preferenceManager.localRegionName
        }

        track(EventType.NonInteraction, "settings", extras = settingsMap)
    }

    // Shows the tracked values as a temporary on-screen debug overlay
    private fun toast(vararg values: Pair<String, String?>) {
        // A fresh main-thread scope is made for each call and is not kept, so pending overlays are
        // never cancelled from this class; the 500 ms delay passes before the window root is
        // looked up.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            // Uses the last root, preferring its child with id R.id.content; with no roots, view
            // is null, so the layout is detached from any old parent and not re-added.
            val view =
                getViewRoots().lastOrNull()?.let { root ->
                    root.findViewById<View>(R.id.content) ?: root
                }
            // Pairs with a null value are dropped, so "name" to "search" plus "viewId" to null
            // give just "name: search".
            val message = values.mapNotNull { pair -> pair.second?.let { "${pair.first}: $it" } }.joinToString("\n")
            // The cast needs the resource to be a GradientDrawable or it throws
            // ClassCastException; setColor then fills it with gray80.
            val background =
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.rounded_corners_textview,
                    context.theme
                ) as GradientDrawable
            background.setColor(context.resources.getColor(R.color.gray80, context.theme))
            val debugText =
                TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = 16 }
                    // setWidth and the bottom margin are in pixels, while textSize 18f is in
                    // scaled pixels.
                    width = 750
                    text = message
                    textSize = 18f
                    this.background = background
                    setTextColor(resources.getColor(R.color.white, context.theme))
                }
            // Each call adds its own TextView, so overlapping events stack inside the shared
            // layout.
            toastLayout.addView(debugText)

            // A View can have only one parent and addView throws otherwise, so the layout is
            // removed from its old parent before it moves to the new view.
            if (toastLayout.parent == null || toastLayout.parent != view) {
                toastLayout.parent?.let {
                    (it as? ViewGroup)?.removeView(toastLayout)
                }
                (view as? ViewGroup)?.addView(toastLayout)
            }

            // Each text is removed 3500 ms after it was added, on the main looper; the emptied
            // layout itself stays attached.
            Handler(Looper.getMainLooper()).postDelayed({
                                                           toastLayout.removeView(debugText)
                                                        }, 3500)
        }
    }
}

