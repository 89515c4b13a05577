package se.norsazo.svti.android.nyhetsapp

import se.norsazo.svti.android.nyhetsapp.view.StandIn
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.singleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import com.xwray.groupie.GroupAdapter
import se.kantarsifo.mobileanalytics.framework.TSMobileAnalytics
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.VideoActivity
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.VideoItemSlim
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.RemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.view.activity.ConsentActivity
import se.norsazo.svti.android.nyhetsapp.view.activity.SplashScreen
import se.norsazo.svti.android.nyhetsapp.view.clickText
import se.norsazo.svti.android.nyhetsapp.view.idleUntil

/**
 * A new user's start on the backend stand-in (the launcher, the consent dialog that MainActivity
 * opens, the Start tab, an article) and what the stand-in receives from it.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val article = "/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden"
    private lateinit var process: Process
    private lateinit var base: String

    /**
     * A stand-in of this test's own on a free port (the shared one may be another run's). The app is
     * pointed at it by its settings: the remote configuration's BFF and data lake URLs, through the
     * app's override hook, the experiment library's abisko.url and
     * the older player's video.api.url.
     */
    @Before
    fun start() {
        StandIn.playerApi
        // Clears the request log so that requests from earlier tests cannot satisfy this test's
        // checks.
        StandIn.requests.clear()
        StandIn.startOnFreePort().let { (started, url) -> process = started; base = url }
        System.setProperty("abisko.url", "$base/abisko/")
        System.setProperty("video.api.url", "$base/video/")
        (RuntimeEnvironment.getApplication() as SvtApplication).appComponent.resetDependencies(DI.Module("stand-in") {
            bind<IRemoteConfigurationManager>(overrides = true) with singleton {
                object : IRemoteConfigurationManager by RemoteConfigurationManager() {
                    override val bffUrl = "$base/bff"
                    override val bffStageUrl = "$base/bff"
                    override val datalakeBaseUrl = "$base/datalake"
                    override val datalakeBaseUrlStage = "$base/datalake"
                }
            }
        })
    }

    @After
    fun stop() {
        System.clearProperty("abisko.url")
        System.clearProperty("video.api.url")
        process.destroy()
    }

    /** What the stand-in kept for [service]. */
    private fun received(service: String): List<JsonObject> = StandIn.received(base, service)

    /**
     * Wraps a single element as a one-item list, so a field holding one value and a field holding
     * several are read alike.
     */
    private fun JsonElement.items() = (this as? JsonArray)?.toList() ?: listOf(this)

    /** The datalake events (protobuf fields by number: the EventSeq's events are field 1) that name [path]. */
    private fun events(path: String) = received("datalake").flatMap { it["body"]!!.jsonObject["1"]!!.items() }
        .map { it.toString() }.filter { it.contains("\"$path\"") }

    /** The queries of the Kilkaya pings of type [l] (p: page, v: video). */
    private fun kilkaya(l: String) = received("kilkaya").map { it["query"]!!.jsonObject }.filter { it["l"]?.jsonPrimitive?.content == l }

    private fun kilkayaPages() = kilkaya("p").map { it["t"]!!.jsonPrimitive.content }

    /** Starts the app from its launcher and answers the consent dialog that MainActivity opens. */
    private fun startApp(answer: String): MainActivity {
        // The splash is started as a launcher would start it, and the intent it starts is used to
        // build MainActivity.
        val splash = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        // Skips other started activities until ConsentActivity; first throws if none was started.
        val consent = generateSequence { shadowOf(main.get()).nextStartedActivity }
            .first { it.component?.className == ConsentActivity::class.java.name }
        // Main is paused while the consent screen is in front and resumed after the answer is
        // clicked.
        main.pause()
        clickText(Robolectric.buildActivity(ConsentActivity::class.java, consent).setup().get().window.decorView, answer)
        main.resume()
        return main.get()
    }

    /** Opens the Start tab's big teaser, the article at [article]. */
    private fun openArticle(main: MainActivity) {
        val feed = main.findViewById<RecyclerView>(R.id.recycler)
        // Child 1 is the big teaser, so at least two rows must be laid out; check throws with the
        // message if idleUntil gives up.
        check(idleUntil { feed.childCount > 1 }) { "no start feed" }
        feed.getChildAt(1).performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == ContentActivity::class.java.name }
        // The content activity is built from the intent the click started, and the article counts
        // as open only once its section list has items.
        val sections = Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get().findViewById<RecyclerView>(R.id.recycler)
        check(idleUntil { (sections.adapter?.itemCount ?: 0) > 0 }) { "no article" }
    }

    @Test
    fun withConsentThePageViewsReachDatalakeAndKilkayaAndTheVariantTheContentRequestAndTracker() {
        val main = startApp("Godkänn")
        val abisko = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<IAbisko>()
        // Waits for the experiment fetch before opening the article, so the variant can reach the
        // content request and the events.
        assertTrue(idleUntil { abisko.getExperiments() != null })
        openArticle(main)

        // Waits for both the article's view event and a view event for the start page's own path.
        assertTrue(idleUntil(15_000) { events(article).isNotEmpty() && events("/nyheter/").any { !it.contains(article) } })
        val view = events(article).first()
        // Field 2 of the consent value holds "true", and the event names the experiment.
        assertTrue(view, view.contains("\"consent\",\"2\":\"true\"") && view.contains("startsida-rubrikstorlek"))
        assertTrue(idleUntil { kilkayaPages().containsAll(listOf("Nyheter", "Nya regler för elsparkcyklar i innerstaden")) })
        // Reads TSMobileAnalytics' private lastTag by reflection; it is expected to hold the
        // article path.
        assertEquals(article, TSMobileAnalytics.getInstance()!!.javaClass.getDeclaredField("lastTag").apply { isAccessible = true }.get(TSMobileAnalytics.getInstance()))
        val request = received("bff").last { it["path"]!!.jsonPrimitive.content == "/bff/content$article" }
        // The variants parameter must be exactly the experiment slug with one of its two variants.
        assertTrue(request.toString(), Regex("startsida-rubrikstorlek:(kontroll|stor-rubrik)").matches(request["variants"]!!.jsonPrimitive.content))
    }

    @Test
    fun withoutConsentKilkayaAndTheContentRequestGetNothingAndTheDatalakeEventsSaySo() {
        openArticle(startApp("Neka"))

        assertTrue(idleUntil(15_000) { events(article).isNotEmpty() })
        assertTrue(events(article).all { it.contains("\"consent\",\"2\":\"false\"") && !it.contains("startsida-rubrikstorlek") })
        // The Start tab may have been counted before the dialog was answered (consent is on until then)
        assertEquals(emptyList<String>(), kilkayaPages().filter { it != "Nyheter" })
        val request = received("bff").last { it["path"]!!.jsonPrimitive.content == "/bff/content$article" }
        // A missing variants key and a JSON null both print as "null", so either one passes.
        assertEquals("null", request["variants"].toString())
    }

    @Test
    fun theStartFeedsVideoIsPreloadedAndOpensVideoActivityWhichPlaysItAndSendsItsKilkayaPingsAndTrackerEvents() {
        val main = startApp("Godkänn")
        val feed = main.findViewById<RecyclerView>(R.id.recycler)
        check(idleUntil { (feed.adapter?.itemCount ?: 0) > 1 }) { "no start feed" }
        val adapter = feed.adapter as GroupAdapter<*>
        // first throws if the feed holds no VideoItemSlim.
        val row = (0 until adapter.itemCount).first { adapter.getItem(it) is VideoItemSlim }
        feed.scrollToPosition(row)
        // The row has a view holder only after layout has placed it, hence the wait.
        check(idleUntil { feed.findViewHolderForAdapterPosition(row) != null })
        // The feed's video section has the video preloaded from the older player's registry
        assertTrue(idleUntil { StandIn.requests.any { it.startsWith("GET /video/jXk2Lm9 ") } })
        // Clicking the poster is expected to start VideoActivity, which is found among the started
        // intents.
        feed.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.articleDetailVideoPosterSlim).performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == VideoActivity::class.java.name }
        val video = Robolectric.buildActivity(VideoActivity::class.java, opened).setup().get()

        // Waits for video pings with the states load and manual.
        assertTrue(idleUntil(15_000) { kilkaya("v").map { it["vst"]!!.jsonPrimitive.content }.containsAll(listOf("load", "manual")) })
        assertTrue(kilkaya("v").all { it["vid"]!!.jsonPrimitive.content.endsWith("/jXk2Lm9") && it["vtl"]!!.jsonPrimitive.content == "Värmeböljan i Sydeuropa" })
        assertEquals("Värmeböljan i Sydeuropa", video.player.playerState.value.currentMedia?.title)
        // Any datalake record that mentions the video id counts as the tracker event for it.
        assertTrue(idleUntil(15_000) { received("datalake").any { it.toString().contains("jXk2Lm9") } })
    }
}
