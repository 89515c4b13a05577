/*
 * Drives the in-app update prompt through the Play Core FakeAppUpdateManager that the app's DI
 * supplies. A version the user declined, as recorded in the preferences, brings up no confirmation
 * dialog. A newer version does bring one up, and taking the fake store through accept, download
 * start and download completion makes the feed show the downloaded message.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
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
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.view.idleUntil
import se.norsazo.svti.android.nyhetsapp.view.texts

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @Test
    fun aDeclinedVersionIsNotOfferedAgainButANewerOneTwoWeeksStaleIsAndItsDownloadOffersTheInstall() {
        val di = (RuntimeEnvironment.getApplication() as DIAware).di.direct
        // No Play Store here: the app's update manager is the library's stand-in store
        val store = di.instance<AppUpdateManager>() as FakeAppUpdateManager
        store.setUpdateAvailable(2012016300)
        store.setClientVersionStalenessDays(DAYS_FOR_UPDATE)
        // The same version code as the one offered, so the offer matches the recorded decline.
        di.instance<IPreferenceManager>().userCancelledUpdatePromptForVersion = 2012016300
        val declined = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits out the full limit of 1000; the assertion passes only if the dialog never
        // appeared.
        assertFalse(idleUntil(1000) { store.isConfirmationDialogVisible })
        // Closed, so that neither it nor a later test's night mode change acts on it
        declined.destroy()

        // One above the declined code, with the staleness unchanged, so only the version differs
        // from the first case.
        store.setUpdateAvailable(2012016301)
        val newer = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { store.isConfirmationDialogVisible })
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        // A lambda, so each poll reads the window's texts afresh.
        val shown = { texts(newer.get().window.decorView) }
        assertTrue(shown().toString(), idleUntil { "Uppdateringen har laddats ned." in shown() })
        newer.destroy()
    }
}
