/*
 * Contract between a content screen and its presenter. The presenter is attached to a View,
 * switched to a content identifier and told to load or reload. It then drives the view through
 * loading, title, empty-state, item data with article metadata and statistics, or a web-view
 * fallback with retry. It also offers save and share actions for the current article.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

import se.norsazo.svti.android.nyhetsapp.v2.data.ArticleMetaData
import se.norsazo.svti.android.nyhetsapp.v2.data.BffItem
import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier
import se.norsazo.svti.android.nyhetsapp.v2.data.StatisticsBundles

interface ContentModuleContract {
    interface View {
        val type: ContentType

        fun showLoading()
        fun clearData()

        fun setTitle(title: String)

        fun showLocalFeedsEmptyState()
        fun hideLocalFeedEmptyState()
        fun setData(data: List<BffItem>, metadata: ArticleMetaData, statistic: StatisticsBundles)

        fun fallbackToWebView(url: String)
        fun showWebViewRetry()
    }

    interface Presenter {
        fun attach(view: View)
        fun changeContentIdentifier(contentIdentifier: ContentIdentifier): Boolean
        fun onActive()

        fun loadData()
        fun reloadData()

        fun saveArticle()
        fun canSaveArticle(): Boolean
        fun shareArticle()
    }
}
