/*
 * Listens on the default EventBus for app events and turns them into tracker calls for the data
 * lake. Each @Subscribe handler maps one event type to a view, generic, custom or non-interactive
 * event. View, push-list and settings events are sent only while the remote configuration's
 * datalake flag is on, but banner events are sent regardless of it. App start and push-list
 * changes both go through trackPushList, which reads subscribed topics from the FCM manager for
 * the current environment. App start also reports a settings snapshot from the preference manager.
 */
package se.norsazo.svti.android.nyhetsapp.statistics.datalake

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import se.norsazo.datacollector.CustomEventValue
import se.norsazo.datacollector.EventType
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.events.EventArticleOpened
import se.norsazo.svti.android.nyhetsapp.events.EventBannerDismissed
import se.norsazo.svti.android.nyhetsapp.events.EventBannerShown
import se.norsazo.svti.android.nyhetsapp.events.EventBannerSubscribedToTopic
import se.norsazo.svti.android.nyhetsapp.events.EventFeedDisplayed
import se.norsazo.svti.android.nyhetsapp.events.EventWebViewHelix
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

class DataLakeProductSpecific(
    val tracker: Tracker,
    val remoteConfigurationManager: IRemoteConfigurationManager,
    val context: Context,
    val preferenceManager: IPreferenceManager,
    private val fcmManager: IFCMManager
) {
    /**
     * EventBus throws if the same subscriber is registered twice, so the check stops a repeated
     * registration from failing.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun onWebViewEvent(event: EventWebViewHelix) {
        // With the flag off, the WebView's JSON is dropped rather than queued.
        if (remoteConfigurationManager.datalake) {
            tracker.trackGeneric(event.eventJson)
        }
    }

    @Subscribe
    fun onArticleOpened(event: EventArticleOpened) {
        if (remoteConfigurationManager.datalake) {
            // Missing ids become empty strings, so trackView always gets non-null arguments, and
            // the content type is fixed to article.
            val articleId = event.articleId ?: ""
            val viewId = event.statisticsBundles?.datalakeStatisticsBundle?.viewId ?: ""
            val viewType = event.statisticsBundles?.datalakeStatisticsBundle?.viewType
            tracker.trackView("article-entered", articleId, "article", viewId, viewType ?: "")
        }
    }

    @Subscribe
    fun onFeedOpened(event: EventFeedDisplayed) {
        if (remoteConfigurationManager.datalake) {
            val bundle = event.datalakeStatisticsBundle
            // This is true only when the bundle exists and its content type has text, so a null
            // bundle or a blank type such as "  " skips the event entirely.
            if (!bundle?.contentType.isNullOrBlank()) {
                tracker.trackView("feed-entered", bundle?.contentId ?: "", bundle?.contentType
                    ?: "", bundle?.viewId ?: "", bundle?.viewType ?: "")
            }
        }
    }

    /**
     * App start sends both the push list and the settings snapshot; the event's own contents are
     * not read.
     */
    @Subscribe
    fun onAppStarted(event: EventMainActivityStarted) {
        trackPushList()
        trackSettingsState()
    }

    @Subscribe
    fun onPushListChanged(event: EventPushListChanged) {
        trackPushList()
    }

    /**
     * Banner events are tracked as custom events, with the ids sent as key-value pairs.
     */
    @Subscribe
    fun onBannerShown(event: EventBannerShown) {
        tracker.track(
            EventType.Custom.value,
            "onBannerShown",
            null,
            null,
            CustomEventValue("bannerId", event.bannerId),
            CustomEventValue("articleId", event.articleId)
        )
    }

    @Subscribe
    fun onBannerDismissed(event: EventBannerDismissed) {
        // The event name that reaches the tracker is onBannerDismiss, which differs from the
        // handler's name.
        tracker.track(
            EventType.Custom.value,
            "onBannerDismiss",
            null,
            null,
            CustomEventValue("bannerId", event.bannerId),
            CustomEventValue("articleId", event.articleId)
        )
    }

    @Subscribe
    fun onBannerSubscribedToTopic(event: EventBannerSubscribedToTopic) {
        tracker.track(
            EventType.Custom.value,
            "onBannerSubscribedToTopic",
            null,
            null,
            CustomEventValue("bannerId", event.bannerId),
            CustomEventValue("topicId", event.topicId),
            CustomEventValue("articleId", event.articleId)
        )
    }

    private fun trackPushList() {
        if (remoteConfigurationManager.datalake) {
            val topics = fcmManager.getTopics(preferenceManager.env)
            // For example, subscribed topics Inrikes, appSpecificTopic and Sport give
            // "inrikes:sport". The exclusion is compared before lowercasing, so only that exact
            // casing is removed.
            val pushList = topics.filter { it.isSubscribed }
                .map { it.topicId }
                .filter { it != "appSpecificTopic" }
                .joinToString(":")
                .lowercase()
            // "ingen" is reported both when nothing is subscribed and when notifications are
            // blocked system-wide, so subscriptions are not reported while pushes cannot be shown.
            val pushListOrNone =
                if (pushList.isBlank() || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    "ingen"
                } else {
                    pushList
                }
            tracker.trackNonInteractive(
                "push-list",
                CustomEventValue("pushList", pushListOrNone)
            )
        }
    }

    private fun trackSettingsState() {
        if (remoteConfigurationManager.datalake) {
            val historyEnabled = if (preferenceManager.historyEnabled) {
                "true"
            } else {
                "false"
            }
            val theme = preferenceManager.rawThemeVaule
            // Only the stored value 1 maps to Lokalt; 0, 2 or any other value reports Start.
            val startPage =
                if (preferenceManager.selectedStartPage == 1) {
                    "Lokalt"
                } else {
                    "Start"
                }
            // The list is mutable because local-region may be appended below, and bff-version is
            // always sent as the fixed value 11.
            val list = mutableListOf<CustomEventValue>(
                CustomEventValue("history-enabled", historyEnabled),
                CustomEventValue("theme", theme),
                CustomEventValue("start-page", startPage),
                CustomEventValue("bff-version", "11"),
            )
            if (preferenceManager.localRegion.isBlank() || preferenceManager.localRegionName.isNotBlank()) {
                list.add(CustomEventValue("local-region", preferenceManager.localRegionName))
            }
            tracker.trackNonInteractive(
                "settings",
                *list.toTypedArray()
            )
        }
    }
}
