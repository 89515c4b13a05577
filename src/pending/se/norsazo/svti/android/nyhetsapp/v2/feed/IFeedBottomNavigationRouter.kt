/*
 * Contract for switching tabs between feeds and search and for reading the shown fragment; isLocal
 * defaults to false.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import androidx.fragment.app.Fragment

import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier

interface IFeedBottomNavigationRouter {

    fun openFeed(feedIdentifier: ContentIdentifier, isLocal: Boolean = false)
    fun openSearch()
    fun getCurrentFragment(): Fragment?
}
