/*
 * Builds the VideoPlayerCoordinator behind the IVideoPlayerCoordinator singleton. It resolves five
 * untagged dependencies from the container, each keyed by its own TypeReference class in this
 * package. It then passes them positionally as Context, Tracker, HelixVideoTracking,
 * IRemoteConfigurationManager and IPreferenceManager.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.VideoPlayerCoordinator

internal object VideoPlayerCoordinatorFactory : (NoArgBindingDI<*>) -> IVideoPlayerCoordinator {

    override fun invoke(di: org.kodein.di.bindings.NoArgBindingDI<*>): se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator {
        // The first cast gives access to directDI, and the later lines reuse it through the smart
        // cast; any missing untagged binding throws here, so no coordinator is created.
        val contextInstance = (di as DirectDIAware).directDI.Instance<Context>(GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorContextType().superType) as JVMTypeToken<Context>, Context::class.java), null)
        // Each token's captured type must match the class passed beside it, because the
        // JVMTypeToken casts are unchecked and a mismatch would look up a different binding.
        val trackerInstance = di.directDI.Instance<Tracker>(GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorTrackerType().superType) as JVMTypeToken<Tracker>, Tracker::class.java), null)
        val trackingInstance = di.directDI.Instance<HelixVideoTracking>(GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorTrackingType().superType) as JVMTypeToken<HelixVideoTracking>, HelixVideoTracking::class.java), null)
        val remoteConfigInstance = di.directDI.Instance<IRemoteConfigurationManager>(GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorRemoteConfigType().superType) as JVMTypeToken<IRemoteConfigurationManager>, IRemoteConfigurationManager::class.java), null)
        // IPreferenceManager comes from its own binding, so when PreferenceManagerBinding is
        // registered in this scope, it is the shared singleton that PreferenceManagerFactory
        // built.
        val preferenceInstance = di.directDI.Instance<IPreferenceManager>(GenericJVMTypeTokenDelegate(typeToken(VideoPlayerCoordinatorPreferenceType().superType) as JVMTypeToken<IPreferenceManager>, IPreferenceManager::class.java), null)
        return VideoPlayerCoordinator(contextInstance, trackerInstance, trackingInstance, remoteConfigInstance, preferenceInstance)
    }

}
