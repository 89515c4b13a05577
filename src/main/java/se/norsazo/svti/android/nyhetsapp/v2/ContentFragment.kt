/*
 * Shows one piece of content, named by a ContentIdentifier read from the fragment arguments,
 * either as a RecyclerView list of mapped items or, when needed, in a WebView. onCreate restores
 * arguments and saved web state, onViewCreated builds the view and asks viewModel to load, and
 * each value of viewModel.content is handed to a ContentCollector holding this fragment. setData
 * maps raw items off the main thread and applies them back on it, while fallbackToWebView swaps
 * the list container for the web container. Both paths share binding, adapter, metadata,
 * statistics, the toolbar mode and the restored web scroll and URL, and only one container is
 * visible at a time.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.GroupieAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance

import se.norsazo.datacollector.Referrer
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.enforceSingleScrollDirection
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentContentBinding
import se.norsazo.svti.android.nyhetsapp.dependecy.RouterParams
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.mapper.MappedResponse
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.IntentUtil
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.CardSection
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.FallbackRetryItem
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.presenter.ContentViewModel
import se.norsazo.svti.android.nyhetsapp.v2.presenter.Success
import se.norsazo.svti.android.nyhetsapp.v2.presenter.fragmentViewModel
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems.HideableSection
import se.norsazo.svti.android.nyhetsapp.view.fragment.IRefreshContent
import se.norsazo.svti.android.nyhetsapp.view.fragment.IScrollToTop
import se.norsazo.svti.android.nyhetsapp.view.util.PreCachingLayoutManager
import se.norsazo.svti.android.nyhetsapp.view.util.ScrollAwareWebView
import se.norsazo.svti.android.nyhetsapp.view.util.VideoEnabledWebChromeClient
import se.norsazo.svti.android.nyhetsapp.view.util.getSvtFallbackUrl

import unnamed.addAppSpecificQueryParams
import unnamed.cleanSvtTitle
import unnamed.convertDpToPx
import unnamed.dpToPixels
import unnamed.getAnalytics
import unnamed.getKilkayaTracker
import unnamed.getPathFromSvtUrl
import unnamed.handleRouteUrl
import unnamed.isAnySvtUrl
import unnamed.setColorFilter

import viewmodels.Clickable
import viewmodels.ContentIdentifier
import viewmodels.Item
import viewmodels.MediaModule
import viewmodels.Metadata
import viewmodels.SectionStyle
import viewmodels.Statistics
import viewmodels.VideoPlaylist

/**
 * Also serves as the ItemActionHandler handed to the mapper in setData, so clicks, dismissals and
 * fallback requests from mapped items come back to the overrides below.
 */
class ContentFragment : Fragment(), DIAware, IScrollToTop,
    IRefreshContent, ItemActionHandler {

    /**
     * The by instance() delegates below resolve through this DI container on first access, so they
     * need the fragment to be attached to a context at that point.
     */
    override val di: DI by closestDI()
    private val tracker: Tracker by instance()
    private val viewModel: ContentViewModel by fragmentViewModel()
    /**
     * Built on first use with the context current at that moment, then reused for the rest of the
     * fragment's life.
     */
    private val router: IRouter by lazy {
        di.direct.instance<RouterParams, IRouter>(arg = RouterParams(context))
    }
    private val remoteConfigManager: IRemoteConfigurationManager by instance()
    private val savedArticleRepository: ISavedArticleRepository by instance()
    private val historyRepository: IHistoryRepository by instance()
    val videoPlayerCoordinator: IVideoPlayerCoordinator by instance()
    private val mapper: IItemMapper by instance()
    private val colorService: IColorService by instance()
    /**
     * Overwritten in onCreate from the arguments; LOCAL and CATEGORIES change how
     * activateFragment, onViewCreated and refreshContent behave.
     */
    private var contentFragmentType = ContentFragmentType.REGULAR
    private val preferenceManager: IPreferenceManager by instance()
    internal lateinit var binding: FragmentContentBinding
    /**
     * Decoded from the arguments in onCreate and replaced by regionChanged for local feeds; while
     * it is null, getData loads nothing.
     */
    private var contentIdentifier: ContentIdentifier? = null
    private var contextMenuItem: MenuItem? = null

    /**
     * Set by setData and read by the guide index listener, the context menu and saveArticle.
     */
    internal var metadata: Metadata? = null
    /**
     * Its items feed reportStatistics, which reports banners, and onConfigurationChanged, which
     * refills the adapter with them.
     */
    internal var response: MappedResponse? = null
    private var shareMenuItem: MenuItem? = null
    private var statistics: Statistics? = null
    private var tablet: Boolean = false
    /**
     * A URL restored from saved state; fallbackToWebView loads it once in place of the requested
     * URL and then clears it.
     */
    private var webviewLastUrl: String? = null
    /**
     * A pending web scroll offset, from saved state or from entering fullscreen video;
     * onPageFinished applies it once and then sets it back to null.
     */
    internal var webviewScrollY: Int? = null
    /**
     * Replaced by a fresh adapter in initView each time the view is built.
     */
    internal var adapter: GroupieAdapter = GroupieAdapter()
    /**
     * The last mode passed to toolbarBehavior, reapplied by activateFragment whenever the fragment
     * becomes visible again.
     */
    private var toolbarBehavior = true
    /**
     * The mapping currently in flight; setData cancels it before starting another, so an older,
     * slower mapping cannot overwrite newer data.
     */
    private var mapJob: Job? = null


    /**
     * Built once from remote configuration; it is null when the configured pattern is null or
     * blank, and then every SVT URL gets the fullscreen video script in onPageFinished.
     */
    private val fullScreenVideoBlacklistRegex: Regex? by lazy {
        val blacklist = remoteConfigManager.getFullScreenVideoBlacklist()

        if (blacklist.isNullOrBlank()) null else Regex(blacklist)
    }

    companion object {
        @JvmStatic
        fun create(
            contentIdentifier: ContentIdentifier? = null,
            tag: String? = null,
            referrer: Referrer? = null,
            contentFragmentType: ContentFragmentType = ContentFragmentType.REGULAR
        ): ContentFragment {
            // Builds the fragment only through its arguments, so the same values come back when
            // the system recreates it.
            val fragment = ContentFragment()
            val args = Bundle()
            // Uses the nullable serializer, so a null identifier is stored as the JSON literal
            // null and onCreate decodes it back to null.
            args.putString(URL, Json.encodeToString(ContentIdentifier.serializer().nullable, contentIdentifier))
            args.putSerializable(CONTENT_FRAGMENT_TYPE, contentFragmentType)
            args.putParcelable(REFERRER, referrer)
            fragment.arguments = args
            return fragment
        }

        /**
         * Keys of the saved instance state written in onSaveInstanceState; the two web view keys
         * are read back in onCreate.
         */
        const val RECYCLER_STATE = "recycler_state"
        const val WEBVIEW_SCROLL_Y = "webview_scroll_y"
        const val WEBVIEW_LAST_URL = "webview_last_url"
        const val URL = "URL"
        private const val REFERRER = "referrer"
        private const val CONTENT_FRAGMENT_TYPE = "content_fragment_type"

        private val TAG = ContentFragment::class.java.canonicalName
    }

    /**
     * Handed to the mapper with each setData so mapped items can draw holders from it;
     * onConfigurationChanged clears it so holders inflated under the old configuration are not
     * reused.
     */
    var pool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the share and context icons never
        // exist.
        setHasOptionsMenu(true)
        // The referrer is handed to the tracker before any view is reported, so it applies to the
        // next view tracked.
        val referrer: Referrer? = arguments?.get(REFERRER) as? Referrer
        if(referrer != null) {
            tracker.setReferrerForNextView(referrer)
        }

        // On first creation savedInstanceState is null, so both fields stay null; after a restore,
        // onSaveInstanceState has always written both keys.
        webviewScrollY = savedInstanceState?.getInt(WEBVIEW_SCROLL_Y)
        webviewLastUrl = savedInstanceState?.getString(WEBVIEW_LAST_URL)

        // A missing argument, or one of another type, falls back to REGULAR.
        contentFragmentType =
            arguments?.getSerializable(CONTENT_FRAGMENT_TYPE) as? ContentFragmentType
                ?: ContentFragmentType.REGULAR

        contentIdentifier = arguments?.getString(URL)?.let {
            Json.decodeFromString(ContentIdentifier.serializer().nullable, it)
        }
    }

    /**
     * Expands the app bar with animation, then scrolls the list smoothly to its first item; any
     * exception, such as binding not yet initialized, is swallowed.
     */
    override fun scrollTop() {
        try {
            (activity?.findViewById<AppBarLayout>(R.id.appbar))?.setExpanded(true, true)
            binding.recycler.smoothScrollToPosition(0)
        } catch (e: Exception) {

        }
    }

    /**
     * True only when the first visible position is past 0, meaning the list has been scrolled.
     */
    override fun canScrollToTop(): Boolean {
        return binding.recycler.getFirstVisibleItem() > 0
    }

    internal fun showLoading() {
        binding.swipeToRefresh.isRefreshing = true
    }

    /**
     * Posted to the view so the change runs on the main thread; nothing happens when there is no
     * view or the menu has not been created yet.
     */
    internal fun enableShareIcon(visible: Boolean) {
        view?.post {
            shareMenuItem?.isVisible = visible
        }
    }

    internal fun enableContextMenuIcon(visible: Boolean) {
        view?.post {
            contextMenuItem?.isVisible = visible
        }
    }

    /**
     * index must be a valid position in playlist.videos; the click bundle of that video is tracked
     * only when it has one.
     */
    override fun videoPlayerClick(
        playlist: VideoPlaylist,
        index: Int,
        kilkayaStatistics: Map<String, String>?
    ) {
        router.route(playlist, index, kilkayaStatistics)
        playlist.videos[index].clickBundle?.let { bundle ->
            getAnalytics().trackHelixBundle(bundle)
        }
    }

    /**
     * Reports the click, routes to the clickable's URL, then tracks its helix bundle when present.
     */
    override fun itemClick(clickable: Clickable) {
        getKilkayaTracker().eventClicked()
        (router.route(clickable.url))
        clickable.helixBundle?.let { bundle ->
            getAnalytics().trackHelixBundle(bundle)
        }
    }

    /**
     * Ignores a null region and a region whose id matches the current one; otherwise it shows the
     * list with a spinner, clears old items and loads the new region.
     */
    private fun regionChanged(region: ContentIdentifier?) {
        if (region == null) return
        if (contentIdentifier?.id != region.id) { // prevent hitting backend twice for same region
            binding.webViewSwipeToRefresh.visibility = GONE
            binding.swipeToRefresh.visibility = VISIBLE
            binding.swipeToRefresh.isRefreshing = true
            adapter.clear()
            this.contentIdentifier = region
            viewModel.load(region, contentFragmentType)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Does nothing while the fragment is hidden, which also covers the call from onHiddenChanged
     * when it is being hidden.
     */
    private fun activateFragment() {
        if (!isHidden) {
            when (contentFragmentType) {
                // Local feeds show the region picker, whose selection goes through regionChanged,
                // and the zero state while no region has been chosen yet.
                ContentFragmentType.LOCAL -> {
                    (activity as? MainActivity)?.showRegionPicker {
                        regionChanged(it)
                    }
                    if (preferenceManager.localRegion.isNullOrBlank()) {
                        showLocalFeedsEmptyState()
                    }
                }
                // Categories leave the toolbar as it is, showing neither the picker nor the logo.
                ContentFragmentType.CATEGORIES -> {
                }
                else -> (activity as? MainActivity)?.showLogo()
            }

            // Reapplies the stored mode because another fragment may have changed the shared
            // toolbar while this one was hidden.
            toolbarBehavior(toolbarBehavior)
            // Posted so it runs after the current frame; reportStatistics itself reports only when
            // the fragment is resumed.
            view?.post {
                reportStatistics()
            }
            // Content that was already loaded is saved to history each time the fragment becomes
            // active.
            viewModel.content.value.let {
                if (it is Success) {
                    saveInHistory(it)
                }
            }
        }
    }

    /**
     * The title comes from the identifier's display name and is empty when there is none.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(contentIdentifier?.displayNameParagraph?.text ?: "")
        tablet = requireContext().resources.getBoolean(R.bool.tablet)
        initView()
        // Local feeds load nothing here; their first load comes from regionChanged once a region
        // is picked.
        if (contentFragmentType != ContentFragmentType.LOCAL) {
            getData()
        }
        updateMargins()

        // Handles a guide section picked in a child fragment; for sections [a, b, c] and result b
        // it reports index "1" and count "3", with "-1" when the id is not found.
        childFragmentManager.setFragmentResultListener("guideIndex", viewLifecycleOwner) { _, bundle ->
            val result = bundle.getString("selectedGuideIndex")
            if (result != null) {
                scrollToGuideIndexSection(result)
                getAnalytics().jumpToGuideArticleSection(
                    sectionIndex = metadata?.guideIndex?.guideSections?.indexOfFirst { it.id == result }?.toString() ?: "-1",
                    sectionId = result,
                    numberOfSections = metadata?.guideIndex?.guideSections?.size?.toString() ?: ""
                )
            }
        }

        // Collects on the fragment's lifecycleScope and hands each content value to a
        // ContentCollector holding this fragment.
        lifecycleScope.launch {
            viewModel.content.collect(ContentCollector(this@ContentFragment))
        }
    }

    /**
     * Saves only when the content has metadata; missing ids, titles and resource paths are stored
     * as empty strings.
     */
    internal fun saveInHistory(content: Success) {
        content.metadata?.let {
            historyRepository.saveArticle(
                path = content.response.metaData?.articleId ?: "",
                title = content.response.metaData?.saveArticleModel?.title?.text ?: "",
                resourcePath = contentIdentifier?.path ?: "",
                imageUrl = content.response.metaData?.saveArticleModel?.image?.urlTemplate
            )
        }
    }


    /**
     * The section id is stored in preferences first, so it stays dismissed on later loads either
     * way.
     */
    override fun dismissSection(sectionId: String, withAnimation: Boolean) {
        preferenceManager.dismissedSections = preferenceManager.dismissedSections + sectionId
        if (withAnimation) {
            // Every HideableSection group with a matching id is collapsed in place; otherwise
            // viewModel remaps the data.
            for (i in 0 until adapter.groupCount) {
                val toggleable = adapter.getGroupAtAdapterPosition(i) as? HideableSection
                if (toggleable != null && toggleable.sectionId == sectionId) {
                    toggleable.toggle(false)
                }
            }
        } else {
            viewModel.remapData()
        }
    }

    /**
     * Shows the list container and hides nonVideoLayout before asking viewModel to load; a null
     * identifier still switches containers but loads nothing.
     */
    private fun getData() {
        //We check lifecycle to not run code until after onCreate have been run
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && view != null) {
            binding.nonVideoLayout.visibility = GONE
            binding.swipeToRefresh.visibility = VISIBLE

            contentIdentifier?.let {
                viewModel.load(
                    contentIdentifier = it,
                    fragmentType = contentFragmentType
                )
            }
        }
    }

    /**
     * Called from onViewCreated each time a view is built, so listeners, layout manager and
     * adapter are bound to the new view.
     */
    private fun initView() {
        // Pull to refresh empties the list first, then reloads through getData.
        binding.swipeToRefresh.setOnRefreshListener {
            adapter.clear()
            getData()
        }

        // Tapping the activity's toolbar title scrolls this list to the top; exceptions are only
        // logged.
        try {
            activity?.run {
                findViewById<View>(R.id.toolbarTitle)?.setOnClickListener { scrollTop() }
            }
        } catch (e: Exception) {
            e.message?.let { Log.d("ContentFragment", it) }
        }
        context?.let {
            binding.recycler.layoutManager = PreCachingLayoutManager(it)
        }
        binding.recycler.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.recycler.enforceSingleScrollDirection()
        // A fresh adapter for the new RecyclerView, replacing the one from the field initializer
        // or an earlier view.
        adapter = GroupieAdapter()
        binding.recycler.adapter = adapter

        binding.webViewSwipeToRefresh.setBackgroundColor(colorService.getColor("primaryBackground"))

        applyColors()
    }

    /**
     * Does nothing before the view exists; otherwise it switches to the list, stores metaData and
     * statistics, and starts mapping.
     */
    internal fun setData(data: List<Item?>, metaData: Metadata?, statistics: Statistics?) {
        //We check lifecycle to not run code until after onCreate have been run
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) && view != null) {
            setTitle(viewModel.title ?: "")
            toolbarBehavior(true)
            this.metadata = metaData
            binding.webViewSwipeToRefresh.visibility = GONE
            binding.swipeToRefresh.visibility = VISIBLE

            this.statistics = statistics
            // Map the items off the main thread, then apply the result on the main thread.
            mapJob?.cancel()
            // Launched in the view's lifecycle scope, so mapping is cancelled if the view is
            // destroyed before it ends.
            mapJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

                // Missing statistics are replaced by an empty Statistics; metadata here is the
                // value stored just above.
                val items = mapper.map(
                    data,
                    statistics ?: Statistics(),
                    pool,
                    videoPlayerCoordinator,
                    itemActionHandler = this@ContentFragment,
                    metadata = this@ContentFragment.metadata,

                )

                // The mapped result is applied on the main thread because it touches views and the
                // adapter.
                withContext(Dispatchers.Main) {
                    applyResponseData(items, metaData)
                }
            }
        }
    }

    /**
     * Reports that the content was opened and that each banner section with an id was shown.
     */
    internal fun reportStatistics() {
        //Only report while this fragment is resumed
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            statistics?.run {
                getAnalytics().contentOpened(this)
            }
            response?.items?.filterIsInstance<HideableSection>()?.forEach {
                if (it.style == SectionStyle.BANNER && it.sectionId != null) {
                    getAnalytics().onBannerShown(it.sectionId)
                }
            }
        }
    }

    /**
     * Any failure, such as binding not yet initialized, is swallowed so callers do not have to
     * check the view state.
     */
    internal fun hideLocalFeedEmptyState() {
        try {
            binding.localRegionsZeroState.visibility = GONE
            binding.localRegionsZeroStateAnimation.pauseAnimation()
        } catch (e: Throwable) {  }
    }

    /**
     * Hides both content containers, empties the list and stops the spinner, then shows and plays
     * the local regions zero state.
     */
    internal fun showLocalFeedsEmptyState() {
        binding.webViewSwipeToRefresh.visibility = GONE
        binding.swipeToRefresh.visibility = GONE
        adapter.clear()
        binding.swipeToRefresh.isRefreshing = false
        binding.localRegionsZeroState.visibility = VISIBLE
        binding.localRegionsZeroStateAnimation.playAnimation()
    }

    /**
     * Sets the title only when the host is a ContentActivity; any other host ignores it.
     */
    fun setTitle(title: String) {
        (activity as? ContentActivity)?.setTitle(title)
    }

    /**
     * Exposed to page scripts as svtNativeAndroidJavascriptBridge; WebView calls it on a
     * background thread, so it moves to lifecycleScope and waits until the fragment is resumed
     * before sending.
     */
    @JavascriptInterface
    fun send(eventJson: String) {
        lifecycleScope.launch {
            lifecycle.whenResumed {
                sendWebViewEvent(eventJson)
            }
        }
    }

    /**
     * Replaces the list with the web container and loads actualUrl; a blank URL shows the retry
     * item at once.
     */
    internal fun fallbackToWebView(actualUrl: String) {
        //Keep the toolbar from collapsing while the web view is shown.
        toolbarBehavior(false)
        // Returns early when there is no view, because every step below goes through binding.
        try {
            if (view == null) {
                return
            }

            // The web view stays invisible until onPageFinished, while its swipe spinner shows
            // loading.
            binding.webViewFallback.visibility = View.INVISIBLE
            binding.webViewSwipeToRefresh.visibility = View.VISIBLE
            binding.swipeToRefresh.isRefreshing = false
            binding.webViewSwipeToRefresh.isRefreshing = true

            binding.nonVideoLayout.visibility = VISIBLE
            binding.swipeToRefresh.visibility = GONE
            hideLocalFeedEmptyState()


            // Pulling to refresh in the web view goes back to the list and tries a normal load
            // again.
            binding.webViewSwipeToRefresh.setOnRefreshListener {
                binding.webViewSwipeToRefresh.visibility = GONE
                binding.swipeToRefresh.visibility = VISIBLE
                getData()
            }
            if (actualUrl.isBlank()) {
                showWebViewRetry()
                return
            }
            // Settings are applied again on each fallback, before the page loads.
            binding.webViewFallback.settings.run {
                setSupportMultipleWindows(true)
                javaScriptEnabled = true
                builtInZoomControls = false
                domStorageEnabled = true
                databaseEnabled = true
                displayZoomControls = false
            }
            // Registers this fragment and an AndroidWebViewBridge under the names that page
            // scripts use.
            binding.webViewFallback.addJavascriptInterface(this, "svtNativeAndroidJavascriptBridge")
            binding.webViewFallback.addJavascriptInterface(
                AndroidWebViewBridge(requireContext()),
                "AndroidWebViewBridge"
            )

            // Pull to refresh is enabled only while the page is scrolled to its top, so scrolling
            // up inside the page does not trigger a reload.
            binding.webViewFallback.setOnScrollChangedCallback(object :
                ScrollAwareWebView.OnScrollChangedCallback {
                override fun onScroll(l: Int, t: Int) {
                }

                override fun onTop() {
                    binding.webViewSwipeToRefresh.isEnabled = true
                }

                override fun notOnTop() {
                    binding.webViewSwipeToRefresh.isEnabled = false
                }
            })
            binding.webViewFallback.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // Stops after the settings when the activity is finishing, before clients are set or
            // anything loads.
            activity?.apply {
                if (isFinishing) return
            }

            // On entering fullscreen video the current scroll offset is stored in webviewScrollY,
            // so onPageFinished can restore it on a later load; entering and leaving hide and show
            // the surrounding chrome.
            val videoChromeClient = VideoEnabledWebChromeClient(
                binding.videoLayout
            ) { isFullscreen ->
                if (isFullscreen) {
                    webviewScrollY = binding.webViewFallback.scrollY
                    GlobalScope.launch(Dispatchers.Main.immediate) {
                        hideChromeForWebView()
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main.immediate) {
                        showChromeAfterWebView()
                    }
                }
            }

            binding.webViewFallback.setWebChromeClient(videoChromeClient)

            val capturedUrl = actualUrl; // the requested url, before any restored last url replaces it
            binding.webViewFallback.setWebViewClient(object : WebViewClient() {

                // A new client is made on each fallback, so this flag starts true for every
                // requested page.
                private var trackInWebView = true;

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    binding.webViewFallback.visibility = View.VISIBLE
                    binding.webViewSwipeToRefresh.isRefreshing = false

                    // Finish callbacks before full progress return after clearing the spinner and
                    // showing the view, and skip title, scroll, history and scripts.
                    if(view?.progress != 100) return;

                    val title = view.title.cleanSvtTitle()
                    // The blank page loaded by killWebView does not change the title; otherwise
                    // the view model title is preferred over the page title.
                    if (title != "about:blank") {
                        setTitle(viewModel.title ?: title)
                    }

                    webviewScrollY?.let {
                        binding.webViewFallback.scrollY = it
                        webviewScrollY = null
                    }

                    // History is written only if no main frame HTTP error was seen for this
                    // client.
                    if (trackInWebView) {
                        historyRepository.saveArticle(
                            path = contentIdentifier?.path ?: "",
                            title = title,
                            resourcePath = contentIdentifier?.path ?: "",
                            imageUrl = null
                        )
                    }

                    // The fullscreen video script runs for SVT URLs unless the URL's path fully
                    // matches the blacklist pattern.
                    if (capturedUrl.isAnySvtUrl()) {
                        val regex = fullScreenVideoBlacklistRegex
                        if (regex == null || !regex.matches(capturedUrl.getPathFromSvtUrl())) {
                            view.evaluateJavascriptFile(R.raw.start_videos_fullscreen)
                        }
                    }
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    // Only track the page in history if the main frame loaded with a 2xx status.
                    if (request != null && request.isForMainFrame && errorResponse?.statusCode !in 200..299) {
                        trackInWebView = false
                    }
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Only a failure of the main frame replaces the page with the retry item;
                    // failed subresources are ignored.
                    if (request != null && request.isForMainFrame) {
                        binding.webViewSwipeToRefresh.isRefreshing = false
                        showWebViewRetry()
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    // Redirects keep loading inside the web view; other navigations are offered to
                    // handleRouteUrl, and returning true stops the web view from loading them.
                    return if (request.isRedirect) {
                        false
                    } else handleUrl(request.url?.toString() ?: "")
                }

                private fun handleUrl(url: String): Boolean {
                    // Without a context nothing is handled, so the web view loads the URL itself.
                    return context?.let {
                        it.handleRouteUrl(url)
                    } ?: false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.webViewSwipeToRefresh.isRefreshing = true

                    // The share bridge script is injected at the start of every page load.
                    view?.evaluateJavascriptFile(R.raw.setup_share_bridges)
                }
            })


            // A restored URL is used once, so a later fallback loads the requested URL again.
            var url = webviewLastUrl ?: actualUrl
            webviewLastUrl = null
            // Query parameters carry the dark mode state and the tracking consent.
            binding.webViewFallback.loadUrl(
                url.addAppSpecificQueryParams(
                    isDarkMode(preferenceManager),
                    preferenceManager.allowTracking
                )
            )
            Log.d("FeedFragment", "Fallback to webview on url: $url")
        } catch (e: Throwable) {
            //Reset loading spinner to avoid it being stuck
            binding.webViewSwipeToRefresh.isRefreshing = false
        }
    }

    /**
     * Called with true for the list and false for the web view; the mode is stored so
     * activateFragment can apply it again later.
     */
    internal fun toolbarBehavior(scroll: Boolean) {
        toolbarBehavior = scroll
        try {
            val wrapperParams =
                (view?.parent as? FrameLayout)
            val toolbarLayout =
                (activity?.findViewById<AppBarLayout>(R.id.appbar))

            // Pinning starts by expanding the app bar without animation, so the toolbar is not
            // left half collapsed.
            if (!scroll) {
                toolbarLayout?.setExpanded(true, false)
            }

            // Allow dragging the app bar only when scrolling is enabled
            (toolbarLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                (it.behavior as? AppBarLayout.Behavior)?.setDragCallback(
                    ToolbarBehaviorDragCallback(scroll)
                )
            }

            // Let the toolbar scroll away only when scrolling is enabled
            (activity?.findViewById<Toolbar>(R.id.toolbar)?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                if (scroll) {
                    // With both flags the toolbar scrolls away with content and comes back on any
                    // upward scroll; 0 keeps it fixed.
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                } else {
                    0
                }

            // Requests layout on the parent so the changed layout parameters take effect; an
            // IllegalStateException is only logged.
            wrapperParams?.requestLayout()
        } catch (e: IllegalStateException) {
           Log.d("toolbarBehaviour", "Failed to set toolbar size and dimensions")
        }

    }

    /**
     * Tears down the web view and shows a single retry item whose action goes back to the list and
     * loads again.
     */
    fun showWebViewRetry() {
        toolbarBehavior(true)
        killWebView()
        adapter.clear()
        adapter.add(
            FallbackRetryItem({
                binding.webViewSwipeToRefresh.visibility = GONE
                binding.swipeToRefresh.visibility = VISIBLE
                getData()
            }, colorService)
        )
    }

    /**
     * Loading about:blank stops the current page; history and cache are cleared at once and again
     * 300 ms later on the main thread.
     */
    private fun killWebView() {
        binding.webViewSwipeToRefresh.visibility = View.GONE
        binding.swipeToRefresh.visibility = View.VISIBLE
        binding.recycler.alpha = 1f
        binding.nonVideoLayout.visibility = View.GONE
        binding.webViewFallback.visibility = View.INVISIBLE
        binding.webViewFallback.loadUrl("about:blank")
        binding.webViewFallback.webChromeClient = null
        binding.webViewFallback.clearHistory()
        binding.webViewFallback.clearCache(true)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.webViewFallback.clearHistory()
            binding.webViewFallback.clearCache(true)
        }, 300)
    }

    /**
     * Reactivates the fragment, updates margins and rebinds every item in the adapter.
     */
    override fun onResume() {
        super.onResume()
        activateFragment()
        updateMargins()
        adapter.notifyDataSetChanged()
    }

    private fun applyColors() {
        binding.recycler.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.fragmentParent.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.recycler.setBackgroundColor(colorService.getColor("primaryBackground"))
        binding.appbarDivider.setBackgroundColor(colorService.getColor("primaryDivider"))

        // The dark zero state animation is chosen only when the stored theme is exactly "dark".
        val animationJson = if (preferenceManager.theme == "dark")
            "lottie/zerostates/LocalRegions-DarkMode.json" else "lottie/zerostates/LocalRegions.json"
        binding.localRegionsZeroStateAnimation.setAnimation(animationJson)
        binding.localRegionZeroStateHeadline.setTextColor(colorService.getColor("primaryGrayText"))
        binding.localRegionZeroStateSubHeadline.setTextColor(colorService.getColor("primaryGrayText"))

        // Menu icons are tinted only if the menu has already been created.
        shareMenuItem?.icon?.setColorFilter(colorService.getColor("primaryIconText"))
        contextMenuItem?.icon?.setColorFilter(colorService.getColor("primaryIconText"))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        activateFragment()
    }

    /**
     * Holders are rebuilt for the new configuration: the scroll state is saved, the pool cleared,
     * items re-added from response and the adapter set again, then the scroll state is restored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val scrollPosition = binding.recycler.onSaveInstanceState()
        pool.clear()
        adapter.clear()
        adapter.addAll(response?.items ?: listOf())
        binding.recycler.adapter = adapter
        viewModel.onConfigurationChanged()
        adapter.notifyDataSetChanged()
        binding.recycler.onRestoreInstanceState(scrollPosition)
        updateMargins()
    }

    /**
     * The zero state's top margin is 30 dp in landscape and 90 dp otherwise; without a context the
     * margin stays unchanged.
     */
    private fun updateMargins() {
        val isLandscape =
            context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        (binding.localRegionsZeroState.layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
            context?.convertDpToPx(if (isLandscape) 30f else 90f)?.toInt()?.let {
                lp.topMargin = it
            }
            binding.localRegionsZeroState.layoutParams = lp
        }
    }


    /**
     * A web view that never loaded reports a null URL, so after a restore the requested URL is
     * used; its scrollY is then usually 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(RECYCLER_STATE, binding.recycler.onSaveInstanceState())
        outState.putInt(WEBVIEW_SCROLL_Y, binding.webViewFallback.scrollY)
        outState.putString(WEBVIEW_LAST_URL, binding.webViewFallback.url)
        super.onSaveInstanceState(outState)
    }

    /**
     * Both icons are wrapped and tinted with the theme's icon color; the drawables must exist or
     * the non-null assertion throws.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.detail_fragment, menu)
        shareMenuItem = menu.findItem(R.id.action_share)
        shareMenuItem?.icon = context?.let { context ->
            DrawableCompat.wrap(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.icon_share
                )!!
            )
        }
        shareMenuItem?.icon?.setColorFilter(colorService.getColor("primaryIconText"))
        contextMenuItem = menu.findItem(R.id.action_context)
        contextMenuItem?.icon = context?.let { context ->
            DrawableCompat.wrap(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_vertical_menu
                )!!
            )
        }
        contextMenuItem?.icon?.setColorFilter(colorService.getColor("primaryIconText"))
    }

    /**
     * Share consumes the event here; the context menu opens a bottom sheet that gets the view
     * model menu and the saved state of the current path.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                shareArticle()
                return true
            }
            R.id.action_context -> {
                getAnalytics().onClickShowContextMenu()
                ContextMenuBottomSheetFragment().run {
                    this.contextMenu = viewModel.menu
                    articleIsSaved = (savedArticleRepository.isAlreadySaved(contentIdentifier?.path?.getPathFromSvtUrl() ?:""))
                    // Saving is offered only when the metadata carries a save article model.
                    if (metadata?.saveArticleModel != null) {
                        saveArticleCallback = {
                            saveArticle()
                        }
                    }
                    show(this@ContentFragment.childFragmentManager, null)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing while the view model has no share URL.
     */
    private fun shareArticle() {
        val context = requireContext()
        val sharingUrl = viewModel.shareUrl
        sharingUrl?.let {
            IntentUtil.shareContent(context, it)
        }
    }

    /**
     * Toggles the saved state: it deletes the article if its path is already saved, and saves it
     * otherwise.
     */
    private fun saveArticle() {
        val metaData = metadata ?: return
        val saveArticleModel = metaData.saveArticleModel
        val text = saveArticleModel?.text
        val title = saveArticleModel?.title
        // When the model is null both texts are null, so it returns here; the else branch below
        // therefore always has a model.
        if (TextUtils.isEmpty(text?.text) && TextUtils.isEmpty(title?.text)) {
            Toast.makeText(context, "Kan inte spara!", Toast.LENGTH_SHORT).show()
            return
        }
        var isAlreadySaved = savedArticleRepository.isAlreadySaved(contentIdentifier?.path ?: "")
        if (isAlreadySaved) {
            savedArticleRepository.deleteWithPath(contentIdentifier?.path ?: "")
            Toast.makeText(context, "Artikeln sparas inte längre!", Toast.LENGTH_SHORT).show()
        } else {
            saveArticleModel?.let {
                val savedArticle = SavedArticle(
                    path = contentIdentifier?.path?.getPathFromSvtUrl() ?: "",
                    title = it.title.text,
                    section = saveArticleModel.text?.text ?: "",
                    isVideo = saveArticleModel.hasVideo ?: false,
                    imageUrl = saveArticleModel.image?.urlTemplate
                )
                savedArticleRepository.saveArticle(savedArticle)
            }
            Toast.makeText(context, "Artikeln är sparad!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When getPathFromSvtUrl leaves a value starting with http, the path itself is loaded;
     * otherwise a fallback URL is built for the production or test API, and a null result ends in
     * the retry item.
     */
    override fun fallbackToWebView() {
        val path = contentIdentifier?.path ?: ""
        val url = if (path.getPathFromSvtUrl().startsWith("http")) {
            path
        } else {
            contentIdentifier?.getSvtFallbackUrl(preferenceManager.isProductionApi)
        }
        fallbackToWebView(url ?: "")
    }

    /**
     * The running video player is stopped before routing to the media module.
     */
    override fun videoModuleClicked(
        mediaModule: MediaModule,
        statistics: Statistics
    ) {
        videoPlayerCoordinator.stopPlayer(true)
        router.route(
            mediaModule = mediaModule,
            kilkayaStatistics = statistics.kilkaya
        )
    }

    override fun galleryClicked(
        gallery: List<MediaModule>,
        mediaModule: MediaModule,
        statistics: Statistics
    ) {
        router.route(gallery, mediaModule, statistics)
    }

    /**
     * Restores the recycler position stored earlier by onSaveScrollLevel.
     */
    override fun resetScrollLevel() {
        resetRecyclerState()
    }

    private fun resetRecyclerState() {
        binding.recycler.restorePosition()
    }

    override fun onSaveScrollLevel() {
        binding.recycler.savePosition()
    }

    /**
     * Otherwise it clears the list and loads the current identifier again.
     */
    override fun refreshContent() {
        // Never refresh a zero state
        if (contentFragmentType == ContentFragmentType.LOCAL && preferenceManager.localRegion.isNullOrEmpty()) {
            return
        }

        adapter.clear()
        getData()
    }

    /**
     * The id must belong to a CardSection in the adapter, because first throws when nothing
     * matches; the section lands 32 dp below the top.
     */
    private fun scrollToGuideIndexSection(id: String) {
        val position = (0 until adapter.itemCount)
            .first { (adapter.getItem(it) as? CardSection)?.stylingElement?.id == id }
        (binding.recycler.layoutManager as? LinearLayoutManager)?.run {
            scrollToPositionWithOffset(position, context?.let { 32.dpToPixels(it) } ?: 0)
        }
    }

    /**
     * Checks the visible range and skips positions outside the adapter, such as -1 when nothing is
     * visible.
     */
    fun getCurrentGuideSectionId(): String? {
        val visibleSections = (binding.recycler.getFirstVisibleItem()..binding.recycler.getLastVisibleItem())
            .filter {
                (it >= 0) && (it < adapter.itemCount) && (adapter.getItem(it) as? CardSection != null)
            }
            .map { it to (adapter.getItem(it) as CardSection) }
        // Prefers the first visible section whose top edge is below the top of the list, else the
        // first visible section. Sections at 4 with top -20 and 6 with top 300 give 6; no visible
        // section gives null.
        return (visibleSections
            .filter {
                val view = binding.recycler.findViewHolderForAdapterPosition(it.first)?.itemView
                view?.top != null && view.top > 0
            }
            .firstOrNull()
            ?.second
            ?: visibleSections.firstOrNull()?.second)
            ?.stylingElement
            ?.id
    }
}
