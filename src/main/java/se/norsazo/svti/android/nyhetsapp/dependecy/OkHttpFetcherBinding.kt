/*
 * Builds a Kodein singleton binding for OkHttpFetcher in the builder's scope, with
 * OkHttpFetcherCreator supplying the instance.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

internal class OkHttpFetcherBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, OkHttpFetcher> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): DIBinding<*, *, OkHttpFetcher> {
        // The cast fails with ClassCastException unless the builder is scoped. Its scope, context
        // type and explicit-context flag are copied into the Singleton.
        val scope = builder as DI.BindBuilder.WithScope<Any>
        val token = typeToken(object : TypeReference<OkHttpFetcher>() {}.superType) as JVMTypeToken<OkHttpFetcher>
        // With sync set to true, concurrent first retrievals share a single creation per scope
        // context.
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, OkHttpFetcher::class.java),
            null,
            true,
            OkHttpFetcherCreator
        )
    }
}
