/*
 * Loads one content page, either an article or a feed, for a view that is held only weakly, and
 * turns the result into a list for that view. attach sets the view and its first title, and
 * changeContentIdentifier or loadData starts a fetch on an IO coroutine. The fetch result comes
 * back on the main thread to handleResponse, which checks it, stores it, builds the phone or
 * tablet list, gives it to the view and posts statistics events through EventBus. The stored
 * response then backs reloadData, onActive, canSaveArticle, shareArticle and saveArticle.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import se.norsazo.datacollector.Referrer
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.events.EventArticleOpened
import se.norsazo.svti.android.nyhetsapp.events.EventArticleRead
import se.norsazo.svti.android.nyhetsapp.events.EventArticleShared
import se.norsazo.svti.android.nyhetsapp.events.EventFeedDisplayed
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier
import se.norsazo.svti.android.nyhetsapp.v2.data.StatisticsBundles
import se.norsazo.svti.android.nyhetsapp.v2.repository.BaseResponse
import se.norsazo.svti.android.nyhetsapp.v2.repository.IContentRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle
import unnamed.getPathFromUrl

class ContentPresenter(
    var contentIdentifier: ContentIdentifier?,
    private var referrer: Referrer?,
    private val contentRepository: IContentRepository,
    val preferenceManager: IPreferenceManager,
    private val savedArticleRepository: ISavedArticleRepository,
    val context: Context,
    val tracker: Tracker
) : ContentModuleContract.Presenter {

    /**
     * Holding the view weakly keeps the presenter from keeping it alive. Every view call goes
     * through get() and does nothing once the view has been collected.
     */
    var view: WeakReference<ContentModuleContract.View>? = null
    /**
     * validateResponse writes this for every handled response, including ones that fail the check,
     * so later methods can see a response that was never shown.
     */
    internal var response: BaseResponse? = null
    /**
     * Holds the referrer that was current at the last loadData, after referrer itself has been
     * cleared. It supplies the URL for EventArticleOpened.
     */
    private var openedReferrer: Referrer? = null

    override fun attach(view: ContentModuleContract.View) {
        this.view = WeakReference(view)
        // Falls back to an empty title when there is no identifier or no display name.
        view.setTitle(contentIdentifier?.displayNameParagraph?.text ?: "")
    }

    override fun changeContentIdentifier(contentIdentifier: ContentIdentifier): Boolean {
        // Only the id is compared, so an identifier with the same id is ignored. When the current
        // identifier is null, any non-null id starts a load. The return value tells the caller
        // whether a load started.
        val shouldTriggerLoadData = this.contentIdentifier?.id != contentIdentifier.id
        if (shouldTriggerLoadData) {
            view?.get()?.clearData()
            this.contentIdentifier = contentIdentifier
            loadData()
        }
        return shouldTriggerLoadData
    }

    override fun reloadData() {
        response?.let { response ->
            if (response.isNotEmpty()) {
                GlobalScope.launch(Dispatchers.IO) {
                    val list = response.toList(if (context.resources.getBoolean(R.bool.tablet)) response.tabletStream else response.phoneStream)
                    GlobalScope.launch(Dispatchers.Main) {
                        view?.get()?.setData(list, this@ContentPresenter.response?.metaData, StatisticsBundles(this@ContentPresenter.response?.statistics?.kilkaya, this@ContentPresenter.response?.statistics?.datalakeStatisticsBundle))
                    }
                }
            }
        }
    }

    override fun loadData() {
        // The referrer is handed to the tracker once and then cleared. A later load, for example
        // one started by changeContentIdentifier, sends no referrer, while openedReferrer keeps it
        // for statistics.
        referrer?.let {
            tracker.setReferrerForNextView(it)
        }
        openedReferrer = referrer
        referrer = null
        var removedMobileUrl = contentIdentifier?.path?.getPathFromUrl()

        // A value that still starts with http after getPathFromUrl is shown in the web view
        // instead of being fetched.
        if (removedMobileUrl != null && removedMobileUrl.startsWith("http")) {
            view?.get()?.fallbackToWebView(removedMobileUrl)
        } else {
            // A local feed with a blank region shows the empty state and makes no request.
            if (view?.get()?.type == ContentType.LOCAL && preferenceManager.localRegion.isBlank()) {
                view?.get()?.showLocalFeedsEmptyState()
            } else {
                view?.get()?.hideLocalFeedEmptyState()
                view?.get()?.showLoading()
                try {
                    GlobalScope.launch(Dispatchers.IO) {
                        val response = try {
                            // A null fetch result is replaced by a default BaseResponse.
                            // handleResponse then decides whether it is usable.
                            contentRepository.fetch(removedMobileUrl ?: "") ?: BaseResponse()
                        } catch (e: Throwable) {
                            GlobalScope.launch(Dispatchers.Main) {
                                view?.get()?.fallbackToWebView(contentIdentifier?.getActualFallbackUrl(preferenceManager.theme == "dark", preferenceManager.isProductionApi ) ?: "")
                            }
                            return@launch
                        }
                        GlobalScope.launch(Dispatchers.Main) {
                            handleResponse(response)
                        }
                    }
                } catch (e: Throwable) {
                    view?.get()?.fallbackToWebView(contentIdentifier?.getActualFallbackUrl(preferenceManager.theme == "dark", preferenceManager.isProductionApi ) ?: "")
                }
            }
        }
    }

    @VisibleForTesting
    internal fun handleResponse(response: BaseResponse) {
        // Checking also stores the response as a side effect.
        val isResponseValid = validateResponse(response)
        if (isResponseValid) {
            response.metaData?.section?.name?.let {
                view?.get()?.setTitle(it)
            }
            GlobalScope.launch(Dispatchers.IO) {
                // The tablet resource flag chooses which stream becomes the list.
                val list = response.toList(if (context.resources.getBoolean(R.bool.tablet)) response.tabletStream else response.phoneStream)

                GlobalScope.launch(Dispatchers.Main) {
                    val data = StatisticsBundles(
                        response.statistics!!.kilkaya,
                        response.statistics!!.datalakeStatisticsBundle
                    )

                    view?.get()?.setData(list, response.metaData, data)
                    // Statistics are posted only after the view has received the data.
                    reportOpenStatistics()
                }
            }
        } else {
            // A rejected response sends the view to the fallback URL, passing along the response's
            // own fallbackUrl.
            view?.get()?.fallbackToWebView(contentIdentifier?.getActualFallbackUrl(preferenceManager.theme == "dark", preferenceManager.isProductionApi, response.fallbackUrl ?: "")
                    ?: ""
            )
        }
    }

    @VisibleForTesting
    internal fun reportOpenStatistics() {
        // Article screens post an opened event and a read event. Every other screen type posts a
        // feed-displayed event.
        if (view?.get()?.type == ContentType.ARTICLE) {
            EventBus.getDefault().post(
                EventArticleOpened(
                    openedReferrer?.url,
                    response?.statistics,
                    response?.metaData?.articleId
                )
            )

            EventBus.getDefault().post(
                EventArticleRead(
                    response?.metaData?.articleId ?: "",
                    response?.metaData?.saveArticleModel?.title?.text ?: "",
                    contentIdentifier?.path ?: "",
                    response?.metaData?.saveArticleModel?.image?.imageUrl
                )
            )
        } else {
            EventBus.getDefault().post(
                EventFeedDisplayed(
                    response?.statistics?.kilkaya,
                    response?.statistics?.datalakeStatisticsBundle,
                    response?.statistics?.orvesto
                )
            )
        }
    }

    private fun validateResponse(response: BaseResponse): Boolean {
        this.response = response
        // A response is valid only if a view is attached, fallbackUrl is null or blank, and at
        // least one stream is non-empty. When metaData is present, the phone stream must be
        // non-empty. For example, metaData with an empty phone stream and three tablet items is
        // rejected, even on a tablet.
        return (response.metaData == null || response.phoneStream.isNotEmpty()) && (response.phoneStream.isNotEmpty() || response.tabletStream.isNotEmpty()) && view != null && response.fallbackUrl.isNullOrBlank()
    }

    override fun canSaveArticle(): Boolean = response?.metaData?.saveArticleModel != null

    override fun shareArticle() {
        // Sharing is allowed when a response is stored or an actual URL exists. The shared URL
        // always comes from the identifier and becomes empty when there is none.
        if (response != null || !contentIdentifier?.getActualUrl(true).isNullOrBlank()
        ) {
            val url = contentIdentifier?.getActualUrl(true) ?: ""

            IntentUtil.shareArticle(context, url)

            EventBus.getDefault()
                .post(
                    EventArticleShared(
                        response?.statistics,
                        contentIdentifier?.path ?: ""
                    )
                )

        } else {
            Toast.makeText(context, "Kan inte dela artikeln innan artikeln har laddats", Toast.LENGTH_LONG).show()
        }
    }

    override fun saveArticle() {
        response?.metaData?.let {
            // Nothing is saved when both the body text and the title are empty.
            if (TextUtils.isEmpty(it?.saveArticleModel?.text?.text) &&
                    TextUtils.isEmpty(it?.saveArticleModel?.title?.text)) {
                Toast.makeText(context, "Kan inte spara!", Toast.LENGTH_SHORT).show()
                return
            }
            // Works as a toggle keyed on the raw path: an article already saved is deleted,
            // otherwise it is saved.
            val alreadySaved = savedArticleRepository.isAlreadySaved(contentIdentifier?.path ?: "")

            if (alreadySaved) {
                savedArticleRepository.deleteWithPath(contentIdentifier?.path ?: "")
                Toast.makeText(context, "Artikeln sparas inte längre!", Toast.LENGTH_SHORT).show()
            } else {
                it.saveArticleModel?.let {
                    // Without a title, no SavedArticle is written.
                    val title = it.title ?: return@let
                    savedArticleRepository.saveArticle(
                        SavedArticle(
                            contentIdentifier?.path?.getPathFromUrl() ?: "",
                            title.text,
                            it.text?.text ?: "",
                            it.hasVideo ?: false,
                            it.image?.imageUrl
                        )
                    )
                }
                Toast.makeText(context, "Artikeln är sparad!", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Posts statistics again for a response that is already loaded and non-empty, without
     * fetching.
     */
    override fun onActive() {
        response?.let {
            if (it.isNotEmpty()) {
                reportOpenStatistics()
            }
        }
    }

}
