/*
 * Loads a content page and publishes its state through the content flow as Loading, Success,
 * Webview or ShowLocalEmptyState. load either shows a web URL straight away, shows the local empty
 * state, or fetches on the IO dispatcher. A failed fetch, or a response with nothing to render,
 * falls back to a web view. Success holds rows mapped for phone or tablet according to
 * R.bool.tablet, and onConfigurationChanged remaps them when that flag changes. title, menu and
 * shareUrl read from whichever response the current state holds.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

import android.app.Application
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.ContentFragmentType
import se.norsazo.svti.android.nyhetsapp.v2.repository.IContentRepository
import se.norsazo.svti.android.nyhetsapp.view.util.getSvtFallbackUrl
import unnamed.getPathFromSvtUrl
import viewmodels.ContentIdentifier
import viewmodels.ContentResponse
import viewmodels.ContextualMenuGroup

class ContentViewModel(private val contentRepository: IContentRepository, private val preferenceManager: IPreferenceManager, private val context: Application) : ViewModel() {

    private var contentIdentifier: ContentIdentifier? = null
    /**
     * This records the layout used for the last Success, so onConfigurationChanged can tell
     * whether the flag has flipped.
     */
    private var tablet = false

    /**
     * SupervisorJob keeps the scope usable after a child coroutine fails; the scope is cancelled
     * in onCleared.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val content: MutableStateFlow<Content> = MutableStateFlow(Loading)

    /**
     * This is null while loading, in the local empty state, and for a Webview that carries no
     * response.
     */
    private val contentResponse: ContentResponse?
        get() {
            return when (val c = content.value) {
                is Success -> c.response
                is Webview -> c.response
                else -> null
            }
        }

    val title: String?
        get() = contentResponse?.pageTitle?.ifBlank { null }
    val menu: List<ContextualMenuGroup>?
        get() = contentResponse?.contextMenu
    val shareUrl: String?
        get() = contentResponse?.shareUrl

    fun onConfigurationChanged() {
        val tabletNow = context.resources.getBoolean(R.bool.tablet)
        if (tablet != tabletNow) remapData()
    }

    fun remapData() {
        // Only a Success is remapped; other states have no row lists to rebuild.
        val response = (content.value as? Success)?.response ?: return
        updateSuccess(response)
    }

    private fun updateSuccess(response: ContentResponse) {
        tablet = context.resources.getBoolean(R.bool.tablet)
        val data = if (tablet) response.toTabletList() else response.toPhoneList()
        content.value = Success(response, data, response.metaData, response.statistics)
    }

    fun load(contentIdentifier: ContentIdentifier, fragmentType: ContentFragmentType) {
        this.contentIdentifier = contentIdentifier
        val path = contentIdentifier.path.getPathFromSvtUrl()
        // A path that still starts with http is shown as a web page without being fetched.
        if (path.startsWith("http")) {
            content.value = Webview(url = path, response = null)
            return
        }
        val fallbackUrl = contentIdentifier.getSvtFallbackUrl(preferenceManager.isProductionApi)
        // Local content needs a region; when none is set, the empty state is shown instead of
        // loading.
        if (fragmentType == ContentFragmentType.LOCAL && preferenceManager.localRegion.isBlank()) {
            content.value = ShowLocalEmptyState
            return
        }
        content.value = Loading
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // A null response is turned into an error, so it reaches the catch and falls back
                // to the web view.
                val response = contentRepository.fetch(path) ?: throw Error("Response is null")
                // Show the web version when the response points elsewhere or has nothing to render
                if (response.fallbackUrl.isNotEmpty() || response.isNotValid()) {
                    // The response's own fallback URL wins; when it is blank, the URL derived from
                    // the identifier is used.
                    val url = response.fallbackUrl.ifBlank { fallbackUrl }
                    content.value = Webview(url = url, response = response)
                } else {
                    updateSuccess(response)
                }
            } catch (error: Throwable) {
                content.value = Webview(url = fallbackUrl, response = null)
            }
        }
    }

    /**
     * A response is valid when either stream has items; it is invalid only when both are empty.
     */
    private fun ContentResponse.isNotValid(): Boolean = phoneStream.isEmpty() && tabletStream.isEmpty()

    override fun onCleared() {
        coroutineScope.cancel()
    }
}
