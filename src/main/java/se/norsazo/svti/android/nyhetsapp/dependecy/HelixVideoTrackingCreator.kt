/*
 * Constructs HelixVideoTracking for its singleton binding, resolving its single Tracker dependency
 * through the binding context's directDI.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking

internal object HelixVideoTrackingCreator: (NoArgBindingDI<*>) -> HelixVideoTracking {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(di: NoArgBindingDI<*>): HelixVideoTracking {
        val directDI = (di as DirectDIAware).directDI
        val token = typeToken(object : TypeReference<Tracker>() {}.superType) as JVMTypeToken<Tracker>
        // The null tag selects the untagged Tracker binding. If none is bound, Kodein throws here
        // and no HelixVideoTracking is created.
        val tracker = directDI.Instance(GenericJVMTypeTokenDelegate(token, Tracker::class.java), null)
        return HelixVideoTracking(tracker)
    }
}
