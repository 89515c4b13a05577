/*
 * Bundles optional trackers, identifiers and a token, a position update interval defaulting to
 * 1000 ms, and two reporting switches that default to on.
 */
package se.norsazo.player.settings

import com.nielsen.app.sdk.AppSdk
import se.norsazo.datacollector.Tracker

data class AnalyticsSettings(
  val tracker: Tracker? = null,
  val videoTracker: AppSdk? = null,
  val nielsenChannelName: String? = null,
  val source: String? = null,
  val helixAnalyticsToken: String? = null,
  val positionUpdateMillis: Long = 1000L,
  val enableHelixReporting: Boolean = true,
  val enableNielsenReporting: Boolean = true
)
