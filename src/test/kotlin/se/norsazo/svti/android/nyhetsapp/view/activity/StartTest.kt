package se.norsazo.svti.android.nyhetsapp.view.activity

import android.content.Intent
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.PreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.StartTab
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun start(): BottomNavigationView {
        val splash = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.findViewById(R.id.bottom_navigation)
    }

    @Test
    fun theLauncherEndsOnMainActivityWithItsTabsAndTheStartTabSelected() {
        val tabs = start()
        val menu = tabs.menu
        assertEquals(listOf("Start", "Lokalt", "Kategorier", "Sök", "Meny"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(R.id.action_start, tabs.selectedItemId)
    }

    @Test
    fun theStartPageChosenInTheMenuIsSelectedAtTheNextStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PREF_STORAGE_LOCATION, 0)
            .edit().putInt("selectedStartPage", StartTab.PAGE_LOKALT.value).commit()
        assertEquals(R.id.action_local, start().selectedItemId)
    }
}
