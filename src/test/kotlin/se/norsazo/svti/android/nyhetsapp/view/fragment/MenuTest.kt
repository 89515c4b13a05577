package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.view.clickText

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun theAppearanceChosenIsStoredAndSetsTheNightMode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MenuFragment()).commitNow()
        clickText(activity.window.decorView, "Utseende")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        clickText(dialog, "Mörkt")
        clickText(dialog, "OK")

        val prefs = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance<IPreferenceManager>()
        assertEquals("dark", prefs.theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
