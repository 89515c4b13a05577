/*
 * Robolectric tests that drive MainActivity and the screens it opens against a StandIn process
 * that this class starts once, on a free port. Before each test, the app's DI graph is reset with
 * an IUrlResolver whose bffUrl points at that process, so the app fetches its data from there. The
 * helpers work on the view tree: shown collects the texts of visible TextViews, tap finds a
 * TextView by its exact text and clicks the nearest ancestor that has a click listener, and
 * started takes the next launched intent for an activity class. Loading is asynchronous, so every
 * check polls the main looper through idleUntil.
 */
package se.norsazo.svti.android.nyhetsapp.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.serialization.json.Json
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.datacollector.Referrer
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.gallery.FullscreenPhotoActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.UrlResolver
import se.norsazo.svti.android.nyhetsapp.view.activity.FullscreenParagraphActivity
import viewmodels.ContentIdentifier

/** The Categories and Local tabs, deep links and the screens that feed items open, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    companion object {
        private lateinit var standIn: Process
        private lateinit var base: String

        /** A stand-in of its own on a free port, so another one on the default port can't answer for it. */
        @BeforeClass @JvmStatic fun start() {
            // startOnFreePort throws if the process's first line has no localhost URL, and that
            // fails the whole class before any test runs.
            StandIn.startOnFreePort().let { (started, url) -> standIn = started; base = url }
        }

        /**
         * Only this class's process is stopped here; StandIn.stop would not touch it, since stop
         * only destroys the process that StandIn.start kept.
         */
        @AfterClass @JvmStatic fun stop() = standIn.destroy()
    }

    /**
     * This runs before each test, so every activity built in a test resolves the overridden
     * resolver. Without overrides = true, Kodein would reject a second IUrlResolver binding.
     */
    @Before
    fun pointTheAppAtTheStandIn() {
        (RuntimeEnvironment.getApplication() as SvtApplication).appComponent.resetDependencies(DI.Module("stand-in") {
            bind<IUrlResolver>(overrides = true) with singleton {
                // The anonymous subclass keeps UrlResolver's other behaviour and its two injected
                // dependencies, and changes only the bffUrl it reports.
                object : UrlResolver(instance(), instance()) {
                    override val bffUrl: String get() = "$base/bff"
                }
            }
        })
    }

    /**
     * The getter looks the instance up on every read, so each read goes through the application's
     * DI as it stands after the reset.
     */
    private val prefs get() = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<IPreferenceManager>()

    /**
     * Setting selectedItemId switches the tab the same way a tap would, including the navigation's
     * selection listener.
     */
    private fun tab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    }

    /** The texts of the views that are shown. */
    private fun shown(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not VISIBLE. For example, a GONE
        // container holding three TextViews adds no texts.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // The walk is depth-first over children in index order, so the texts come out in layout
        // order.
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the view that shows [text], or the nearest clickable one around it. */
    private fun tap(root: View, text: String) {
        // A TextView matches only on exact equality, and the first match in depth-first order
        // wins.
        fun find(view: View): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Waits up to idleUntil's default of 10 seconds, then fails with an IllegalStateException
        // that names the missing text.
        check(idleUntil { find(root) != null }) { "no \"$text\" shown" }
        var view: View? = find(root)
        // Climbs through the parents to the first view with a click listener. If none up to the
        // root has one, view ends as null and the !! below throws.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun started(from: Activity, activity: Class<*>): Intent {
        // Each call to nextStartedActivity removes an intent from the shadow's queue, and it
        // returns null when the queue is empty, which ends the sequence. Intents for other classes
        // are consumed and skipped. If nothing matches, first throws NoSuchElementException.
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == activity.name }
        // The manifest declares what is opened
        assertTrue(activity.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0) != null)
        // Callers build the opened screen from this intent, so that screen receives the same
        // extras.
        return intent
    }

    @Test
    fun theCategoriesTabShowsAPagePerPillAndKeepsTheChosenCategory() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity's start fetches the categories into the preferences
        assertTrue(idleUntil { prefs.categorySection.categoryItems.size == 2 })
        tab(main, R.id.action_categories)
        // ViewPager2's first child is its internal RecyclerView, and the view at currentItem is
        // the page on screen. While that page is not laid out, orEmpty returns an empty list and
        // the polling continues.
        fun page(activity: Activity): List<String> {
            val pager = activity.findViewById<ViewPager2>(R.id.contentPager)
            return (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(pager.currentItem)?.let { shown(it) }.orEmpty()
        }
        assertTrue(idleUntil { "Nya regler för elsparkcyklar i innerstaden" in page(main) })

        // The search is limited to the pill row, so the same text elsewhere on the page cannot be
        // tapped by mistake.
        tap(main.findViewById(R.id.pillRecycler), "Utrikes")
        assertTrue(idleUntil { "Värmebölja slår rekord i Sydeuropa" in page(main) })
        // The chosen category is stored as its path, with the trailing slash kept.
        assertEquals("/nyheter/utrikes/", prefs.selectedCategory)

        // A second MainActivity shares the same preferences, so it must open on the stored
        // category rather than on the first one.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(again, R.id.action_categories)
        assertTrue(idleUntil { "Värmebölja slår rekord i Sydeuropa" in page(again) })
    }

    @Test
    fun theRegionChosenInThePickerIsStoredAndItsFeedShownWhosePublicMessageOpensFullScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(main, R.id.action_local)
        // The Lottie zero state while no region is chosen (the Start tab's stays hidden beside it)
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())
        assertTrue(idleUntil { views(main.window.decorView).any { it.id == R.id.localRegionsZeroStateAnimation && it.isShown } })
        assertTrue(idleUntil { "Välj region" in shown(main.findViewById(R.id.appBarlocalRegionTextLabel)) })

        main.findViewById<View>(R.id.appBarlocalRegionSpinnerContainer).performClick()
        // latestPopupWindow is the last popup that Robolectric saw, which is the region list
        // opened by the click above.
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "Stockholm")
        // The region is stored as an id string, not as its displayed name.
        assertEquals("82226959-0104-45f8-a12e-97fcbdc2d32c", prefs.localRegion)
        assertTrue(idleUntil { "Nya regler för elsparkcyklar i innerstaden" in shown(main.window.decorView) })

        tap(main.window.decorView, "Viktigt meddelande till allmänheten")
        val message = Robolectric.buildActivity(FullscreenParagraphActivity::class.java, started(main, FullscreenParagraphActivity::class.java)).setup().get()
        // startsWith is used because the paragraph goes on past this opening.
        assertTrue(idleUntil { shown(message.window.decorView).any { it.startsWith("Räddningstjänsten uppmanar") } })
    }

    @Test
    fun aSiteLinkOpensItsArticleWithoutCampaignParametersAndTheArticlesImageOpensFullScreen() {
        val article = "https://www.news.example/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("$article?utm_source=nyhetsbrev&utm_medium=email&kfx=42"))
        // The manifest's intent filter must route the https link to MainActivity.
        assertEquals(MainActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val opened = started(controller.get(), ContentActivity::class.java)
        // EXTRA_CONTENT holds a JSON-encoded ContentIdentifier. Its path keeps no query string.
        val identifier = Json.decodeFromString(ContentIdentifier.serializer(), opened.getStringExtra(ContentActivity.EXTRA_CONTENT)!!)
        assertEquals("/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden", identifier.path)
        val referrer = opened.getParcelableExtra<Referrer>(ContentActivity.EXTRA_REFERRER)!!
        // The three query parameters are carried over into the Referrer as source, medium and kfx,
        // in that order.
        assertEquals(listOf("nyhetsbrev", "email", "42"), listOf(referrer.source, referrer.medium, referrer.kfx))

        // The app's own scheme, to the running MainActivity
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("svtnyheter://www.news.example/nyheter/utrikes/")))
        // newIntent delivers the intent to the MainActivity that is already running. The path
        // keeps its trailing slash.
        assertEquals("/nyheter/utrikes/", started(controller.get(), ContentActivity::class.java).let {
            Json.decodeFromString(ContentIdentifier.serializer(), it.getStringExtra(ContentActivity.EXTRA_CONTENT)!!).path
        })
        // A view intent without an address opens no page
        controller.newIntent(Intent(Intent.ACTION_VIEW))
        // none drains the whole queue, so any ContentActivity intent left in it fails the test.
        assertTrue(generateSequence { shadowOf(controller.get()).nextStartedActivity }.none { it.component?.className == ContentActivity::class.java.name })

        // The page is built from the first link's intent, which was captured before the two later
        // intents.
        val page = Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get()
        val sections = page.findViewById<RecyclerView>(R.id.recycler)
        // The image is clicked only after the article's sections have loaded.
        assertTrue(idleUntil { (sections.adapter?.itemCount ?: 0) > 0 })
        page.findViewById<View>(R.id.articleImage).performClick()
        val photo = Robolectric.buildActivity(FullscreenPhotoActivity::class.java, started(page, FullscreenPhotoActivity::class.java)).setup().get()
        // The photo screen must show the image's caption text.
        assertTrue(idleUntil { "Elsparkcyklar parkerade vid Medborgarplatsen. Foto: Maja Ek" in shown(photo.window.decorView) })
    }
}
