/*
 * Robolectric tests of the launch path: SplashScreen is started with ACTION_MAIN, the intent it
 * starts is checked, and MainActivity is built from that intent. The start helper idles the main
 * looper and returns the bottom navigation. The tests cover the tab titles and default selection,
 * that switching tabs hides fragments instead of replacing them, the stored start page, and the
 * routing to DeprecationActivity under Firebase Remote Config version keys. No StandIn is started.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.content.Intent
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.PreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.StartTab
import se.norsazo.svti.android.nyhetsapp.v2.DeprecationActivity
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.view.idleUntil

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun start(): BottomNavigationView {
        val splash = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // nextStartedActivity takes the intent that SplashScreen started. With the default config
        // this must be MainActivity.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Idling runs the pending fragment transactions and the tab selection before the view is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return main.findViewById(R.id.bottom_navigation)
    }

    @Test
    fun theLauncherEndsOnMainActivityWithItsTabsAndTheStartTabSelected() {
        val tabs = start()
        val menu = tabs.menu
        // All five tab titles must be present, in menu order.
        assertEquals(listOf("Start", "Lokalt", "Kategorier", "Sök", "Meny"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(R.id.action_start, tabs.selectedItemId)
    }

    @Test
    fun aTabKeepsItsFragmentHiddenWhileAnotherIsShown() {
        val tabs = start()
        // Tab fragments may sit one level down in a child manager, so top-level fragments and
        // their children are flattened. single throws unless exactly one has the tag.
        fun tab(tag: String): Fragment = (tabs.context as FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.single { it.tag == tag }
        val startTab = tab("Start")
        tabs.selectedItemId = R.id.action_menu
        shadowOf(Looper.getMainLooper()).idle()
        // The Start fragment is hidden while Meny is shown, not removed.
        assertTrue(startTab.isHidden)
        tabs.selectedItemId = R.id.action_start
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame needs the very same instance back, which shows the fragment was reused and
        // not recreated.
        assertSame(startTab, tab("Start"))
        assertFalse(startTab.isHidden)
        assertTrue(tab("Menu").isHidden)
    }

    @Test
    fun theStartPageChosenInTheMenuIsSelectedAtTheNextStart() {
        // Writes the key in the file that PreferenceManager reads, with mode 0 (MODE_PRIVATE).
        // commit is synchronous, so the value is stored before SplashScreen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PREF_STORAGE_LOCATION, 0)
            .edit().putInt("selectedStartPage", StartTab.PAGE_LOKALT.value).commit()
        // The stored PAGE_LOKALT value must select the Lokalt tab.
        assertEquals(R.id.action_local, start().selectedItemId)
    }

    @Test
    fun anOutdatedVersionOpensTheDeprecationScreenWhoseSoftFormGoesOnToTheFeedAndSevereFormDoesNot() {
        fun deprecation(versions: Map<String, Any>): DeprecationActivity {
            val config = FirebaseRemoteConfig.getInstance()
            // The current defaults are copied as strings, with versions added on top. With +,
            // later entries win, so those keys replace existing ones. Defaults set in the first
            // call are still present in the second.
            val stored = config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + versions)
            // setDefaultsAsync returns a Task, so the looper is run until that Task completes,
            // before the splash reads the config.
            idleUntil { stored.isComplete }
            val next = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
                .let { shadowOf(it).nextStartedActivity }
            assertEquals(DeprecationActivity::class.java.name, next.component?.className)
            return Robolectric.buildActivity(DeprecationActivity::class.java, next).setup().get()
        }
        // With only the warning key set, the close button shows, and going back continues to
        // MainActivity.
        val soft = deprecation(mapOf("minApiWarningVersion" to "12"))
        assertEquals(View.VISIBLE, soft.findViewById<View>(R.id.deprecationCloseButton).visibility)
        soft.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(soft).nextStartedActivity.component?.className)
        // With both keys set, the close button is GONE and going back starts no activity, so
        // nextStartedActivity is null.
        val severe = deprecation(mapOf("minApiVersion" to "12", "minApiWarningVersion" to "12"))
        assertEquals(View.GONE, severe.findViewById<View>(R.id.deprecationCloseButton).visibility)
        assertEquals("Appen behöver uppdateras", severe.findViewById<TextView>(R.id.deprecationTitle).text.toString())
        assertTrue(severe.findViewById<TextView>(R.id.deprecationText).text.isNotBlank())
        // The button's label is the first child of the toNext container.
        assertEquals("Till Google Play Store", (severe.findViewById<ViewGroup>(R.id.toNext).getChildAt(0) as TextView).text.toString())
        severe.onBackPressed()
        assertNull(shadowOf(severe).nextStartedActivity)
    }
}
