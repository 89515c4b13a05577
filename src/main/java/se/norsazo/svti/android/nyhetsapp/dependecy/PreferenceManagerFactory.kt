/*
 * Creates the PreferenceManager behind the IPreferenceManager singleton by pulling an untagged
 * Context and an untagged Json from the same container and passing them to the constructor in that
 * order.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import kotlinx.serialization.json.Json
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.PreferenceManager

internal object PreferenceManagerFactory : (NoArgBindingDI<*>) -> IPreferenceManager {

    override fun invoke(di: org.kodein.di.bindings.NoArgBindingDI<*>): se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager {
        // Resolution throws if no untagged Context is bound, so nothing is built; the cast to
        // DirectDIAware also lets the next line use di.directDI without repeating it.
        val contextInstance = (di as DirectDIAware).directDI.Instance<Context>(GenericJVMTypeTokenDelegate(typeToken(PreferenceManagerContextType().superType) as JVMTypeToken<Context>, Context::class.java), null)
        val jsonInstance = di.directDI.Instance<Json>(GenericJVMTypeTokenDelegate(typeToken(PreferenceManagerJsonType().superType) as JVMTypeToken<Json>, Json::class.java), null)
        return PreferenceManager(contextInstance, jsonInstance)
    }

}
