/*
 * Entry activity that refreshes colors, then starts either a deprecation screen or the main feed,
 * and finishes itself. When it is relaunched from the launcher icon into a task that already has
 * activities, it finishes without starting anything, so the existing task is not rebuilt.
 * Otherwise continueActivities picks the target through launchDeprecationIfNecessary and clears
 * the clean-install flag.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.DeprecationActivity
import se.norsazo.svti.android.nyhetsapp.v2.feed.MainActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class SplashScreen : AppCompatActivity(), DIAware {
    override val di by closestDI()
    lateinit var remoteConfigurationManager: IRemoteConfigurationManager
    lateinit var preferenceManager: IPreferenceManager
    lateinit var colorService: IColorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are fetched here rather than through delegation, so these lateinit fields
        // are set only after super.onCreate.
        remoteConfigurationManager = di.direct.instance()
        preferenceManager = di.direct.instance()
        colorService = di.direct.instance()

        colorService.updateColors()

        /*
            Using the LAUNCHER category as indication that the app was entered from the launcher icon
            while a task for it already exists.
           */
        if (!isTaskRoot &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.action != null &&
            intent.action.equals(Intent.ACTION_MAIN)
        ) {
            // Not the task root: don't launch the activities again
            finish()
            return
        }
        continueActivities()
    }

    private fun continueActivities() {
        val newIntent = listOf(Intent(this, MainActivity::class.java))
        val deprecationIntent = launchDeprecationIfNecessary()
        if (deprecationIntent != null) {
            startActivity(deprecationIntent)
        } else {
            startActivities(newIntent.toTypedArray())
        }
        // The flag is cleared on both paths, after the next activity has been started.
        preferenceManager.isCleanInstall = false
        finish()
    }

    private fun launchDeprecationIfNecessary(): Intent? {
        // The first check wins: a minimum above 11 gives intent(this, true), and otherwise a
        // warning minimum above 11 gives intent(this, false); for example, values 10 and 12 give
        // the false variant.
        return if (remoteConfigurationManager.getMinApiVersion() > 11) {
            DeprecationActivity.intent(this@SplashScreen, true)
        } else if (remoteConfigurationManager.getMinApiWarningVersion() > 11) {
            DeprecationActivity.intent(this@SplashScreen, false)
        } else {
            null
        }
    }
}
