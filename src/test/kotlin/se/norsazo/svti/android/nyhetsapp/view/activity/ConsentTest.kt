/*
 * Seeds one history entry and turns tracking on through the app's DI, then opens ConsentActivity
 * and clicks "Neka" in its compose UI. It checks that tracking is off, that the dialog is marked
 * dismissed, that the history is emptied and that the activity finishes. A save made afterwards
 * must not be kept.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository
import se.norsazo.svti.android.nyhetsapp.view.clickText

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @Test
    fun denyingStoresNoConsentClearsTheHistoryAndWritesNoMore() {
        val di = (RuntimeEnvironment.getApplication() as DIAware).di.direct
        val history = di.instance<IHistoryRepository>()
        val prefs = di.instance<IPreferenceManager>()
        history.saveArticle("/nyheter/inrikes/a", "A", "/nyheter/inrikes/a", null)
        // Tracking is switched on first, so the assertFalse below shows that the click changed it.
        prefs.allowTracking = true

        val activity = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        clickText(activity.window.decorView, "Neka")

        assertFalse(prefs.allowTracking)
        assertTrue(prefs.consentDialogIsDismissed)
        assertTrue(history.getHistory().isEmpty())
        assertTrue(activity.isFinishing)
        // A write after the denial must leave the history empty, not only the entry that existed
        // before it.
        history.saveArticle("/nyheter/inrikes/b", "B", "/nyheter/inrikes/b", null)
        assertTrue(history.getHistory().isEmpty())
    }
}
