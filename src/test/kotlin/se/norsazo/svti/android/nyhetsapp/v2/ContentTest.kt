package se.norsazo.svti.android.nyhetsapp.v2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.UrlResolver
import viewmodels.ContentIdentifier
import java.io.File
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json

/**
 * The Start tab and the article page, on the pages that the backend stand-in (stubs/backend)
 * serves from a free port.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private lateinit var process: Process

    @Before
    fun start() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "stubs/backend/Backend.java", "--port", "0", "--data", "stubs/backend/data")
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader()
        val first = output.readLine().orEmpty()
        val base = Regex("http://localhost:\\d+").find(first)?.value ?: error("stand-in did not start: $first")
        thread(isDaemon = true) { output.forEachLine { } }
        // The app's own override hook: the backend address is the stand-in's instead of the default.
        (RuntimeEnvironment.getApplication() as SvtApplication).appComponent.resetDependencies(DI.Module("stand-in") {
            bind<IUrlResolver>(overrides = true) with singleton {
                object : UrlResolver(instance(), instance()) {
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
        settle { (feed.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStartTabShowsTheTeasersOfTheStartFeed() {
        val feed = startFeed().findViewById<RecyclerView>(R.id.recycler)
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
        val identifier = Json.decodeFromString(ContentIdentifier.serializer(), opened.getStringExtra(ContentActivity.EXTRA_CONTENT)!!)
        assertEquals("/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden", identifier.path)

        val article = Robolectric.buildActivity(ContentActivity::class.java, opened).setup().get()
        val sections = article.findViewById<RecyclerView>(R.id.recycler)
        settle { (sections.adapter?.itemCount ?: 0) > 0 }
        val shown = texts(sections)
        assertTrue(shown.toString(), shown.any { it.startsWith("Från den 1 juni får elsparkcyklar") })
        assertTrue(shown.toString(), "Det här gäller från 1 juni" in shown)
    }
}
