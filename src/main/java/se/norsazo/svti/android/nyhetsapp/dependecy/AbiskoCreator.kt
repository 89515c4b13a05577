/*
 * Creates the Abisko instance for its singleton binding by resolving three dependencies from the
 * container and passing them to the constructor. Each dependency is looked up by a type token
 * built from an anonymous TypeReference and paired with its raw class.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.statistics.Abisko
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal object AbiskoCreator: (NoArgBindingDI<*>) -> IAbisko {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(di: NoArgBindingDI<*>): IAbisko {
        // The binding context is used as DirectDIAware so that its directDI can retrieve each
        // dependency immediately.
        val aware = di as DirectDIAware
        val trackerToken = typeToken(object : TypeReference<Tracker>() {}.superType) as JVMTypeToken<Tracker>
        // A null tag selects the untagged binding. If Tracker is not bound, Kodein throws here,
        // before Context and IPreferenceManager are looked up.
        val tracker = aware.directDI.Instance(GenericJVMTypeTokenDelegate(trackerToken, Tracker::class.java), null)
        val contextToken = typeToken(object : TypeReference<Context>() {}.superType) as JVMTypeToken<Context>
        val context = aware.directDI.Instance(GenericJVMTypeTokenDelegate(contextToken, Context::class.java), null)
        val preferenceManagerToken = typeToken(object : TypeReference<IPreferenceManager>() {}.superType) as JVMTypeToken<IPreferenceManager>
        val preferenceManager = aware.directDI.Instance(GenericJVMTypeTokenDelegate(preferenceManagerToken, IPreferenceManager::class.java), null)
        return Abisko(tracker, context, preferenceManager)
    }
}
