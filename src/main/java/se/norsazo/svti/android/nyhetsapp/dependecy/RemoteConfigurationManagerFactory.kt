/*
 * Creates a RemoteConfigurationManager for its singleton binding.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.bindings.NoArgBindingDI

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.util.RemoteConfigurationManager

internal object RemoteConfigurationManagerFactory : (NoArgBindingDI<*>) -> IRemoteConfigurationManager {
    /**
     * The di argument goes unused because the constructor takes no dependencies.
     */
    override fun invoke(di: NoArgBindingDI<*>): IRemoteConfigurationManager {
        return RemoteConfigurationManager()
    }
}
