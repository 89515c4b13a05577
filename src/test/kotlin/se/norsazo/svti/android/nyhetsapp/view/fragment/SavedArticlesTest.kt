/*
 * Seeds two saved articles through the app's DI repository, then opens BackBtnWithTitleActivity
 * with the "fragment" extra set to InternalRoute.SAVED's name. Instead of making a swipe gesture,
 * the test calls the list's ItemTouchHelper callback directly for the first row. It checks that
 * both the adapter and the repository lose exactly that row's article.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Intent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.norsazo.svti.android.nyhetsapp.InternalRoute
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticle
import se.norsazo.svti.android.nyhetsapp.view.activity.BackBtnWithTitleActivity
import se.norsazo.svti.android.nyhetsapp.view.idleUntil

@RunWith(RobolectricTestRunner::class)
class SavedArticlesTest {
    @Test
    fun aSwipedArticleIsDeletedFromTheListAndTheStore() {
        val app = RuntimeEnvironment.getApplication()
        val saved = (app as DIAware).di.direct.instance<ISavedArticleRepository>()
        saved.saveArticle(
            SavedArticle("/nyheter/inrikes/a", "Artikel A", "Inrikes", false, null),
            SavedArticle("/nyheter/inrikes/b", "Artikel B", "Inrikes", false, null)
        )
        val intent = Intent(app, BackBtnWithTitleActivity::class.java).putExtra("fragment", InternalRoute.SAVED.name)
        val activity = Robolectric.buildActivity(BackBtnWithTitleActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.savedList)
        // The result is ignored. It waits up to 10 seconds for both rows to be attached.
        idleUntil { list.childCount == 2 }

        // What the list's ItemTouchHelper calls once a row is swiped away to the left
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback sits in a private field, so it is read by reflection.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val swiped = list.findViewHolderForAdapterPosition(0)!!
        // The title is read before the swipe, while the holder still shows the first row.
        val title = (swiped.itemView.findViewById<android.widget.TextView>(R.id.singleTeaserHeader)).text.toString()
        callback.onSwiped(swiped, ItemTouchHelper.LEFT)
        idleUntil(500) { false }

        assertEquals(1, list.adapter!!.itemCount)
        // The swiped title is removed from the pair. For example, swiping "Artikel A" expects
        // ["Artikel B"]. The comparison also depends on the order the store returns.
        assertEquals(listOf("Artikel A", "Artikel B") - title, saved.getSavedArticles().map { it.title })
    }
}
