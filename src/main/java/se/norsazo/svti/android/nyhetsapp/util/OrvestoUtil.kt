/*
 * Wraps the TSMobileAnalytics singleton. init creates it only when none exists yet, and the track
 * overloads send a tag only once that instance exists, doing nothing otherwise.
 */
package se.norsazo.svti.android.nyhetsapp.util

import androidx.activity.ComponentActivity
import se.kantarsifo.mobileanalytics.framework.TSMobileAnalytics
import se.norsazo.svti.android.nyhetsapp.R

object OrvestoUtil {
    fun init(activity: ComponentActivity) {
        if (TSMobileAnalytics.getInstance() == null) {
            val builder = TSMobileAnalytics.Builder()
                .setCpId("YOUR_CP_ID")
                .setPanelistTrackingOnly(true)
                .setApplicationName(activity.getString(R.string.orvesto_app_name))
                .build()
            TSMobileAnalytics.createInstance(activity, builder)
        }
    }

    /**
     * Joins the levels into one slash-separated tag, e.g. ("a", "b", "c") becomes "/a/b/c".
     */
    fun track(level1: String, level2: String, level3: String) = track(
        "/${level1}/$level2/$level3"
    )

    fun track(tag: String) {
        if (TSMobileAnalytics.getInstance() == null) return

        TSMobileAnalytics.getInstance()?.sendTag(tag)
    }
}
