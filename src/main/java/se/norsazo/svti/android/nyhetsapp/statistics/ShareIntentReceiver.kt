/*
 * Records which app the user picked from a share chooser. The system delivers the chosen
 * component, and the shared text is reported to analytics with that app's package name.
 */
package se.norsazo.svti.android.nyhetsapp.statistics

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import org.kodein.di.DI
import org.kodein.di.DIAware
import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import unnamed.getAnalytics

class ShareIntentReceiver: BroadcastReceiver(), DIAware {
    /**
     * Requires the application context to be a SvtApplication, whose DI container is reused.
     */
    override val di: DI by lazy {
        val injector = SvtApplication.appContext as SvtApplication
        injector.di
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Broadcasts without a chosen component are ignored; missing text is reported as an empty
        // string.
        val chosenComponent = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
                ?: return
        val sharedUrl = intent?.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        getAnalytics().sharedContent(sharedUrl, chosenComponent.packageName)
    }
}
