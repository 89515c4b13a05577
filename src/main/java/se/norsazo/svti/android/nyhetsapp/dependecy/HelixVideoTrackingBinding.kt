/*
 * Builds a Kodein singleton binding for HelixVideoTracking, copying scope, context type and
 * explicit-context flag from the builder, and delegates construction to HelixVideoTrackingCreator.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.HelixVideoTracking

internal class HelixVideoTrackingBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, HelixVideoTracking> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): DIBinding<*, *, HelixVideoTracking> {
        val scope = builder as DI.BindBuilder.WithScope<Any>
        // The anonymous TypeReference captures HelixVideoTracking as its superType.
        // GenericJVMTypeTokenDelegate pairs that generic token with the raw class used for lookup.
        val token = typeToken(object : TypeReference<HelixVideoTracking>() {}.superType) as JVMTypeToken<HelixVideoTracking>
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, HelixVideoTracking::class.java),
            null,
            true,
            HelixVideoTrackingCreator
        )
    }
}
