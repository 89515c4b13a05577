/*
 * Walks up the view's parent chain and returns the nearest parent of type T, or null if none
 * matches.
 */
package se.norsazo.svti.android.nyhetsapp.view.util

import android.view.View

inline fun <reified T> View.parent(): T? {
    var parent = this.parent
    while (parent != null) {
        if (parent is T) {
            return parent
        }
        parent = parent.parent
    }

    return null
}
