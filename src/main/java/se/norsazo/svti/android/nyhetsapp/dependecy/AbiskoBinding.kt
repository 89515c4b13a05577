/*
 * Builds a Kodein singleton binding for IAbisko from the builder's scope settings and hands
 * construction to AbiskoCreator. The anonymous TypeReference subclass captures IAbisko as its
 * generic argument, and superType yields that type for the token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

internal class AbiskoBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IAbisko> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): DIBinding<*, *, IAbisko> {
        // Throws ClassCastException unless the builder carries a scope. Its scope, context type
        // and explicit-context flag are copied into the Singleton.
        val scope = builder as DI.BindBuilder.WithScope<Any>
        val token = typeToken(object : TypeReference<IAbisko>() {}.superType) as JVMTypeToken<IAbisko>
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, IAbisko::class.java),
            null,
            true,
            AbiskoCreator
        )
    }
}
