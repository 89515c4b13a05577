/*
 * Three tests on MenuFragment, each hosted in a bare FragmentActivity and driven through its
 * compose nodes with clickText. The appearance test checks the stored theme and the process-wide
 * night mode, which it restores in a finally block. The history test opens an article against the
 * default-port StandIn, then lists, filters and clears it through the history screens. The
 * developer test reveals the hidden rows and chooses DEV, with dev.url pointing at a free-port
 * StandIn, then checks the /dev requests in StandIn.requests.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.view.StandIn
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity
import se.norsazo.svti.android.nyhetsapp.view.clickText
import se.norsazo.svti.android.nyhetsapp.view.composeNode
import se.norsazo.svti.android.nyhetsapp.view.idleUntil
import se.norsazo.svti.android.nyhetsapp.view.search
import se.norsazo.svti.android.nyhetsapp.view.texts

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun theAppearanceChosenIsStoredAndSetsTheNightMode() {
        // The night mode is process-wide: activities that earlier tests left open (their applications
        // are gone) would be recreated by it, and later tests would start dark
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        // The current mode is saved so that the finally block can restore it for later tests.
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // commitNow adds the fragment synchronously, so its views exist before clickText
            // searches them.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MenuFragment()).commitNow()
            clickText(activity.window.decorView, "Utseende")
            check(idleUntil { ShadowDialog.getLatestDialog() != null }) { "no dialog shown" }
            // The dialog has its own window, so its clicks search that window's decor view, not
            // the activity's.
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            clickText(dialog, "Mörkt")
            clickText(dialog, "OK")

            val prefs = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<IPreferenceManager>()
            // The choice is stored as the string "dark".
            assertEquals("dark", prefs.theme)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
    }

    @Test
    fun theHistoryListsAnOpenedArticleFiltersItAndItsSettingsClearIt() {
        val title = "Värmebölja slår rekord i Sydeuropa"
        val history = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<IHistoryRepository>()
        // The default-port process is needed only while the article loads. It is stopped once the
        // history has the entry, since the later steps read only the local history.
        StandIn.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildActivity(ContentActivity::class.java,
                ContentActivity.intent(app, "https://www.news.example/nyheter/utrikes/varmebolja-slar-rekord-i-sydeuropa")).setup()
            // The history entry is written asynchronously, so the test polls for it.
            assertTrue(idleUntil { history.getHistory().isNotEmpty() })
        } finally {
            StandIn.stop()
        }

        val menu = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        menu.supportFragmentManager.beginTransaction().add(android.R.id.content, MenuFragment()).commitNow()
        clickText(menu.window.decorView, "Historik")
        // Clicking "Historik" starts a BackBtnWithTitleActivity, which is built here from that
        // intent.
        val screen = Robolectric.buildActivity(BackBtnWithTitleActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.articleHistoryRecycler)
        // Only the rows attached to the RecyclerView are read, not every item in the adapter.
        fun shown() = (0 until list.childCount).flatMap { i -> texts(list.getChildAt(i)) }
        assertTrue(idleUntil { title in shown() })
        // still there once the adapter's first filter run has published
        idleUntil(500) { false }
        assertTrue(title in shown())
        // The filter term does not appear in the title, so filtering must remove its row.
        screen.findViewById<EditText>(R.id.articleHistorySearch).setText("elsparkcykel")
        assertTrue(idleUntil { title !in shown() })

        screen.findViewById<android.view.View>(R.id.settings).performClick()
        val settings = Robolectric.buildActivity(BackBtnWithTitleActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The long click must clear the history. It is checked right away, with no idling.
        settings.findViewById<android.view.View>(R.id.wideViewShowMore).performLongClick()
        assertTrue(history.getHistory().isEmpty())
    }

    @Test
    fun choosingDevInTheDeveloperRowsLoadsTheStartFeedAndASearchFromTheDevServer() {
        // A process of this test's own is used, because only the readers started by
        // startOnFreePort log into StandIn.requests.
        val (process, base) = StandIn.startOnFreePort()
        // The property is cleared in the finally block, so later tests do not see it.
        System.setProperty("dev.url", "$base/dev")
        try {
            val menu = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            menu.supportFragmentManager.beginTransaction().add(android.R.id.content, MenuFragment()).commitNow()
            check(idleUntil { composeNode(menu.window.decorView, "Utseende") != null }) { "no menu" }
            var top = composeNode(menu.window.decorView, "Utseende")!!
            // Climbs to the root semantics node, so the search below covers the whole compose tree
            // and not only the "Utseende" subtree.
            while (top.parent != null) top = top.parent!!
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            // The hidden strip: a tall, narrow clickable node without text
            val strip = all(top).single { node -> node.config.contains(SemanticsActions.OnClick) && node.size.width * 4 < node.size.height
                && all(node).none { it.config.contains(SemanticsProperties.Text) } }
            // Five clicks, each followed by 100 ms of looper time so that each one is processed
            // separately.
            repeat(5) { strip.config[SemanticsActions.OnClick].action!!.invoke(); idleUntil(100) { false } }
            clickText(menu.window.decorView, "Environment")
            check(idleUntil { ShadowDialog.getLatestDialog() != null }) { "no dialog shown" }
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            clickText(dialog, "DEV")
            clickText(dialog, "OK")

            // A new MainActivity is built after DEV is chosen, so its start feed loads under the
            // chosen environment.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val feed = main.findViewById<RecyclerView>(R.id.recycler)
            assertTrue(idleUntil { (feed.adapter?.itemCount ?: 0) > 0 })
            val results = search(main, "isbanan")
            assertTrue(idleUntil { texts(results).any { it.contains("Isbanan på Umeälven") } })
            // On failure, the message shows the whole request log. Both a /dev/content/ fetch and
            // the /dev search for the term must have been logged.
            assertTrue(StandIn.requests.toString(), StandIn.requests.any { it.startsWith("GET /dev/content/") }
                && StandIn.requests.any { it.startsWith("GET /dev/search?terms=isbanan") })
        } finally {
            System.clearProperty("dev.url")
            process.destroy()
        }
    }
}
