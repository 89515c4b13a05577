/*
 * Contract for reacting when a content item is clicked.
 */
package render

import viewmodels.Clickable

interface IContentHandler {
    fun onClick(clickable: Clickable)
}
