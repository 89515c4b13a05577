/*
 * A Robolectric test of the Search tab against the StandIn on its default port, plus two top-level
 * helpers that MenuTest also uses. search switches MainActivity to the Search tab, waits for the
 * search bar, types the terms and returns the result list without waiting for results, so callers
 * poll it. texts gathers the text of every TextView in a tree, whether it is visible or not.
 */
package se.norsazo.svti.android.nyhetsapp.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * The process is started per class. stop destroys only a process that start itself launched,
     * so a process that was already serving the port is left running.
     */
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @Test
    fun theSearchTabShowsItsTitleAndListsTheStandInsArticlesThatHoldTheTerm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = search(activity, "isbanan")
        // Both conditions must hold at once: the list has become visible, and one of its rows
        // contains the article title.
        assertTrue(idleUntil { list.visibility == View.VISIBLE && texts(list).any { it.contains("Isbanan på Umeälven") } })
        // The tab's own title in the app bar, and no debug boxes for its tracked views (they are off)
        val title = activity.findViewById<TextView>(R.id.toolbarTitle)
        assertTrue(title.visibility == View.VISIBLE && title.text.toString() == "Sök")
        // A condition that never holds makes idleUntil run the looper for the full second, so
        // late-drawn views exist before the next check.
        idleUntil(1000) { false }
        // texts ignores visibility, so a text starting with "type: " anywhere in the window fails
        // the test, even a hidden one.
        assertTrue(texts(activity.window.decorView).none { it.startsWith("type: ") })
    }
}

/** Opens the Search tab of [activity], types [terms] and gives the result list. */
fun search(activity: MainActivity, terms: String): RecyclerView {
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_search
    // The result is ignored. If the bar never appears, findViewById returns null below and setText
    // throws.
    idleUntil { activity.findViewById<EditText>(R.id.searchBar) != null }
    activity.findViewById<EditText>(R.id.searchBar).setText(terms)
    // The list is returned at once, and its contents fill in later.
    return activity.findViewById(R.id.searchRecycler)
}

/**
 * Unlike ScreensTest's shown, this does not check isShown and includes text from hidden views.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
