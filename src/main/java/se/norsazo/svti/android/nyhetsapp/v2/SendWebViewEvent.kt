/*
 * Forwards a web view event's JSON string unchanged to the analytics handler.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import unnamed.getAnalytics

internal fun ContentFragment.sendWebViewEvent(eventJson: String) {
    getAnalytics().onWebViewEvent(eventJson)
}
