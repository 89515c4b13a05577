package se.norsazo.svti.android.nyhetsapp.v2

import se.norsazo.svti.android.nyhetsapp.view.StandIn
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.CardSection
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.UrlResolver
import se.norsazo.svti.android.nyhetsapp.view.clickText
import se.norsazo.svti.android.nyhetsapp.view.composeNode
import viewmodels.ContentIdentifier
import kotlinx.serialization.json.Json

/**
 * The Start tab and the article page, on the pages that the backend stand-in (stubs/backend)
 * serves from a free port.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private lateinit var process: Process
    private lateinit var base: String

    @Before
    fun start() {
        // Unpacks the pair that StandIn returns: the started process and its url.
        StandIn.startOnFreePort().let { (started, url) -> process = started; base = url }
        // The app's own override hook: the backend address is the stand-in's instead of the default.
        (RuntimeEnvironment.getApplication() as SvtApplication).appComponent.resetDependencies(DI.Module("stand-in") {
            // overrides = true replaces the app's existing IUrlResolver binding; Kodein rejects a
            // second binding of the same type without it.
            bind<IUrlResolver>(overrides = true) with singleton {
                object : UrlResolver(instance(), instance()) {
                    /**
                     * The getter reads base on each access; every other behaviour comes from
                     * UrlResolver with its two injected dependencies.
                     */
                    override val bffUrl: String get() = "$base/bff"
                }
            }
        })
    }

    @After
    fun stop() {
        process.destroy()
    }

    private fun startFeed(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = main.findViewById<RecyclerView>(R.id.recycler)
        // A missing adapter counts as 0 items, so the wait lasts until the feed has rows.
        settle { (feed.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /** The page of a link to [url], opened as the app opens a link it is started with. */
    private fun openLink(url: String): ContentActivity {
        // An ACTION_VIEW intent carrying the url, handed to MainActivity, which goes on to start
        // ContentActivity for it.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        // The sequence ends at the first null, so first throws if no ContentActivity was started;
        // other started activities are skipped.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ContentActivity::class.java.name }
        // Robolectric only records started intents, so the article activity is built and set up
        // from the recorded one.
        return Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get()
    }

    /** The page whose content falls back to the stand-in's web page, once its web view loads it. */
    private fun openWebPage(): Pair<ContentActivity, WebView> {
        val article = openLink("https://www.news.example/nyheter/inrikes/valkompassen")
        val web = article.findViewById<WebView>(R.id.webViewFallback)
        // Waits until the web view has been told to load some url.
        settle { shadowOf(web).lastLoadedUrl != null }
        return article to web
    }

    private fun sheet(article: ContentActivity): View {
        // Idles first so that a sheet that was just shown has been committed before the fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The last child fragment is taken as the sheet just shown; its dialog window's decor view
        // is the root searched for its content.
        return (article.getFragment()!!.childFragmentManager.fragments.last() as DialogFragment).dialog!!.window!!.decorView
    }

    /** Clicks the first button beside the label [text] (the save button has its label below it). */
    private fun clickButtonBeside(root: View, text: String) {
        // Invokes the OnClick semantics action of the first sibling of the label that has one,
        // rather than sending a touch.
        composeNode(root, text)!!.parent!!.children.first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle(done: () -> Boolean) {
        // Polls at most 100 times with 100 ms sleeps, about ten seconds, and returns silently on
        // timeout, leaving the caller's assertion to fail.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Walks the tree depth first in child order, skipping a whole subtree whose root is INVISIBLE
     * or GONE.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStartTabShowsTheTeasersOfTheStartFeed() {
        val feed = startFeed().findViewById<RecyclerView>(R.id.recycler)
        // Only rows the RecyclerView has laid out contribute texts.
        val shown = texts(feed)
        assertTrue(shown.toString(), "Nya regler för elsparkcyklar i innerstaden" in shown)
        assertTrue(shown.toString(), "Värmebölja slår rekord i Sydeuropa" in shown)
    }

    @Test
    fun aTappedTeaserOpensItsArticleWithTheArticlesSections() {
        val main = startFeed()
        // The second row is the big teaser, after the "right now" row.
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(1).performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ContentActivity::class.java.name }
        // The started intent carries the teaser's target as ContentIdentifier JSON.
        val identifier = Json.decodeFromString(ContentIdentifier.serializer(), opened.getStringExtra(ContentActivity.EXTRA_CONTENT)!!)
        assertEquals("/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden", identifier.path)

        // The controller is kept so that a new intent can be sent to the same activity below.
        val controller = Robolectric.buildActivity(ContentActivity::class.java, opened).setup()
        val article = controller.get()
        val sections = article.findViewById<RecyclerView>(R.id.recycler)
        settle { (sections.adapter?.itemCount ?: 0) > 0 }
        val shown = texts(sections)
        assertTrue(shown.toString(), shown.any { it.startsWith("Från den 1 juni får elsparkcyklar") })
        assertTrue(shown.toString(), "Det här gäller från 1 juni" in shown)
        // A stories section that holds no link yet
        assertTrue(shown.toString(), "Mer om elsparkcyklarna" in shown)

        // A new intent to the open page shows its article instead
        controller.newIntent(ContentActivity.intent(article, "https://www.news.example/nyheter/utrikes/varmebolja-slar-rekord-i-sydeuropa"))
        // The old article's sections may still be shown, so the wait is for a text of the new
        // article.
        settle { texts(article.findViewById(R.id.recycler)).any { it.startsWith("Temperaturen har passerat 44 grader") } }
        val next = texts(article.findViewById(R.id.recycler))
        assertTrue(next.toString(), next.any { it.startsWith("Temperaturen har passerat 44 grader") })
    }

    @Test
    fun theArticleIsWrittenToHistorySavedFromItsContextMenuAndItsGuideIndexScrollsToASection() {
        val path = "/nyheter/utrikes/varmebolja-slar-rekord-i-sydeuropa"
        val article = openLink("https://www.news.example$path")
        val sections = article.findViewById<RecyclerView>(R.id.recycler)
        settle { (sections.adapter?.itemCount ?: 0) > 0 }
        val di = (RuntimeEnvironment.getApplication() as SvtApplication).di.direct
        // Opening the article wrote exactly one history entry, with its path.
        assertEquals(listOf(path), di.instance<IHistoryRepository>().getHistory().map { it.path })

        val saved = di.instance<ISavedArticleRepository>()
        // Each press of action_context shows a new sheet, so sheet is fetched again before each
        // click.
        shadowOf(article).clickMenuItem(R.id.action_context)
        clickButtonBeside(sheet(article), "Spara")
        assertTrue(saved.isAlreadySaved(path))
        shadowOf(article).clickMenuItem(R.id.action_context)
        clickButtonBeside(sheet(article), "Ta bort")
        assertFalse(saved.isAlreadySaved(path))

        // The guide index button opens a sheet that lists the article's sections by title.
        article.findViewById<View>(R.id.guide_index_button_container).performClick()
        clickText(sheet(article), "Råd vid värmebölja")
        val adapter = article.getFragment()!!.adapter
        // The target is the first adapter item that is a CardSection whose styling element id is
        // "rad"; after the scroll it must be the last visible position.
        val rad = (0 until adapter.itemCount).first { (adapter.getItem(it) as? CardSection)?.stylingElement?.id == "rad" }
        assertEquals(rad, (sections.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
    }

    @Test
    fun aPageWithAFallbackUrlShowsTheStandInsWebPageWithTheBridgesAndScripts() {
        val (article, web) = openWebPage()
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("$base/web/valkompassen.html?darkMode=false", url)
        // The fragment itself is registered as the bridge under this name.
        assertTrue(shadowOf(web).getJavascriptInterface("svtNativeAndroidJavascriptBridge") is ContentFragment)
        assertTrue(shadowOf(web).getJavascriptInterface("AndroidWebViewBridge") is AndroidWebViewBridge)

        // The web engine's part: the page starts and finishes loading
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        val script = web.resources.openRawResource(R.raw.setup_share_bridges).reader().readText()
        // The finished page gets the raw setup_share_bridges script, read in full, and it must be
        // the last script evaluated.
        assertEquals(script, shadowOf(web).lastEvaluatedJavascript)
        // Once the page has finished, the web view is shown and swipeToRefresh is hidden.
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, article.findViewById<View>(R.id.swipeToRefresh).visibility)
    }

    @Test
    fun aWebPageThatFailsToLoadShowsTheRetryRowWhoseButtonLoadsThePageAgain() {
        val (article, web) = openWebPage()
        val url = shadowOf(web).lastLoadedUrl
        // The web engine's part: the page itself fails to load, as on a phone that is offline
        shadowOf(web).webViewClient.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            // True marks the failure as the page's own, not that of a resource inside it.
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        })
        val sections = article.findViewById<RecyclerView>(R.id.recycler)
        // The retry row appears in the sections list and can be found once it is laid out.
        settle { sections.findViewById<View>(R.id.buttonText) != null }
        val retry = sections.findViewById<TextView>(R.id.buttonText)
        assertEquals("FÖRSÖK IGEN", retry.text.toString())
        // The failed page is replaced by about:blank in the web view.
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)

        retry.performClick()
        // The retry button loads the original url again.
        settle { shadowOf(web).lastLoadedUrl == url }
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
