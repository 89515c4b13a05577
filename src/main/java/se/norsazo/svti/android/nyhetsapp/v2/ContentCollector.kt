/*
 * Turns each emitted content state into calls on the fragment. Loading and the local empty state
 * are matched by equality, while Webview and Success are matched by type. Any other value does
 * nothing.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import kotlinx.coroutines.flow.FlowCollector
import se.norsazo.svti.android.nyhetsapp.v2.presenter.Content
import se.norsazo.svti.android.nyhetsapp.v2.presenter.Loading
import se.norsazo.svti.android.nyhetsapp.v2.presenter.ShowLocalEmptyState
import se.norsazo.svti.android.nyhetsapp.v2.presenter.Success
import se.norsazo.svti.android.nyhetsapp.v2.presenter.Webview

class ContentCollector(private val fragment: ContentFragment) :
        FlowCollector<Content> {
    override suspend fun emit(value: Content) {
        when {
            value == Loading -> {
                fragment.showLoading()
            }
            value == ShowLocalEmptyState -> {
                fragment.showLocalFeedsEmptyState()
            }
            value is Webview -> {
                // Web-view results may carry no response; then metadata becomes null and both
                // icons are disabled.
                fragment.fallbackToWebView(value.url)
                fragment.hideLocalFeedEmptyState()
                fragment.metadata = value.response?.metaData
                fragment.enableShareIcon(value.response?.shareUrl != null)
                // The context menu icon is enabled only when the menu list is non-null and has
                // entries.
                fragment.enableContextMenuIcon(!value.response?.contextMenu.isNullOrEmpty())
            }
            value is Success -> {
                fragment.hideLocalFeedEmptyState()
                fragment.setData(value.data, value.metadata, value.statistics)
                fragment.enableShareIcon(value.response.shareUrl != null)
                fragment.enableContextMenuIcon(!value.response.contextMenu.isNullOrEmpty())
                // Only successful native content is saved to history.
                fragment.saveInHistory(value)
            }
        }
    }
}
