/*
 * Registers IPreferenceManager as a Kodein singleton: the type token comes from
 * PreferenceManagerBindingType, and PreferenceManagerFactory builds the object, which then serves
 * every lookup in the same scope.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IPreferenceManager> {

    override fun invoke(): org.kodein.di.bindings.DIBinding<*, *, se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager> {
        // The scoped-builder cast throws unless the binding is declared under a scope; null and
        // true keep the default reference maker and lock first creation.
        return Singleton(
                (builder as DI.BindBuilder.WithScope<Any>).scope,
                builder.contextType,
                builder.explicitContext,
                GenericJVMTypeTokenDelegate(typeToken(PreferenceManagerBindingType().superType) as JVMTypeToken<IPreferenceManager>, IPreferenceManager::class.java),
                null,
                true,
                PreferenceManagerFactory
        )
    }


}
