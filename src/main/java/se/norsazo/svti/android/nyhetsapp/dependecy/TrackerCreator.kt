/*
 * Builds the data-collector Tracker from settings read out of the DI container. invoke first picks
 * the production or stage datalake URL from the remote configuration. It then sets product,
 * tracking consent, lifecycle events and logging on a TrackerConfigBuilder, applies the URL only
 * when it is non-blank, and builds the Tracker.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.util.Log
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.TrackerConfigBuilder
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.Constant
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

class TrackerCreator internal constructor(private val component: AppComponent):  (NoArgBindingDI<out Any>) -> Tracker {
    override fun invoke(di: NoArgBindingDI<out Any>): Tracker {
        // Example: with isProductionApi false, datalakeBaseUrlStage is used even when
        // datalakeBaseUrl is set.
        val datalakeBaseUrl: String = if ((di as DirectDIAware).directDI.Instance(generic<IPreferenceManager>(), null).isProductionApi) {
            di.directDI.Instance(generic<IRemoteConfigurationManager>(), null).datalakeBaseUrl
        } else {
            di.directDI.Instance(generic<IRemoteConfigurationManager>(), null).datalakeBaseUrlStage
        }

        val trackerBuilder =
            TrackerConfigBuilder(component.application)
                .setProduct("nyheter", if(component.ctx.getString(R.string.app_type) == "sport") "sport" else "nyheter")
                .setUserConsent(di.directDI.Instance(generic<IPreferenceManager>(), null).allowTracking)
                .enableLifecycleEvents(true)
                .setLogging(Constant.debug, Log.VERBOSE)

        // A blank URL skips setServerBaseUrl and leaves the builder's own server setting in place.
        if (datalakeBaseUrl.isNotBlank()) {
            trackerBuilder.setServerBaseUrl(datalakeBaseUrl)
        }

        val config = trackerBuilder
                .build()

        val tracker = Tracker(config = config)
        // Writes the tracker's client id to standard output.
        println("CLIENTID: ${tracker.clientId}")
        return tracker
    }
}
