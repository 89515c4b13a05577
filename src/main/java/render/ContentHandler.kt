/*
 * Handles a content click by recording a click event, routing to the clickable's URL, then
 * reporting its helix bundle to analytics only when one is present.
 */
package render

import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import viewmodels.Clickable

class ContentHandler(
    val kilkayaTracker: KilkayaTracker,
    val router: IRouter,
    val analytics: IAnalytics
): IContentHandler {
    override fun onClick(clickable: Clickable) {
        kilkayaTracker.eventClicked()
        router.route(clickable.url)

        clickable.helixBundle?.let {
            analytics.trackHelixBundle(it)
        }
    }
}
