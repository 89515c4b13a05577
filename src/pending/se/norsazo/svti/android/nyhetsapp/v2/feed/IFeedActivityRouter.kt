/*
 * Contract for leaving the feed for another feed, for settings or for saved items.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier

interface IFeedActivityRouter {
    fun openFeed(feedIdentifier: ContentIdentifier)
    fun openSettings()
    fun openSaved()
}
