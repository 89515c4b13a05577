/*
 * Declares the hooks through which screens report what the user did and saw: consent choices,
 * banners, pickers, search, sharing, video and guide-article navigation, plus tracking of
 * fragments, content bundles and web-view events. Most hooks take no arguments, so each call names
 * one event on its own. The interface holds one piece of state, currentTab.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import org.json.JSONException

import se.norsazo.svti.android.nyhetsapp.view.fragment.TrackableValues

import viewmodels.CustomEventValue
import viewmodels.HelixBundle
import viewmodels.Statistics

interface IAnalytics {

  fun trackPushList()

  fun setupErrorReporting()

  /**
   * Parsing the widget data can throw JSONException, which callers must handle.
   */
  @Throws(JSONException::class)
  fun onWidgetEvent(
    widgetData: String,
    newsQlearData: List<CustomEventValue>?
  )

  fun enterPIP()

  fun onSearchPerformed(searchTerm: String)

  fun contentOpened(statisticsBundles: Statistics)

  /**
   * Takes the values a fragment exposes for tracking its screen view.
   */
  fun trackFragment(values: TrackableValues)

  /**
   * Section index and count arrive as strings, not numbers.
   */
  fun jumpToGuideArticleSection(sectionIndex: String, sectionId: String, numberOfSections: String)

  fun onClickShowContextMenu()

  fun onClickShowGuideArticleIndex()

  fun onIntegrityPolicyOpened()

  fun onConsentSaved()

  fun onConsentAccepted()

  fun onConsentDenied()

  fun onConsentAdjustClicked()

  fun onHistoryCleared()

  fun onBannerShown(bannerId: String)

  fun onBannerDismissed(bannerId: String)

  fun onBannerSubscribedToTopic(topicId: String, bannerId: String)

  fun onUserExperienceConsentToggleChanged(enabled: Boolean)
  fun startChromecast()

  fun onCategorySwiped()

  fun onCategoryClicked()

  fun onRegionPickerOpened()
  fun onStartPagePickerOpened()

  fun onThemePickerOpened()
  fun onContactUsOpened()

  fun switchVideoOrientation()

  fun trackSettingsState()

  /**
   * The bottom tab last shown, or null before the first.
   */
  var currentTab: String?

  fun onWebViewEvent(eventJson: String)

  fun trackHelixBundle(helixBundle: HelixBundle)

  fun sharedContent(url: String, shareDestination: String)
}
