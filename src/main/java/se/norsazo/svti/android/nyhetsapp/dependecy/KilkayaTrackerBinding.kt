/*
 * Builds a Kodein singleton binding for KilkayaTracker whose creator, KilkayaTrackerFactory, runs
 * at most once per scope, so later lookups reuse the cached object.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker

internal class KilkayaTrackerBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, KilkayaTracker> {

    override fun invoke(): DIBinding<*, *, KilkayaTracker> {
        // The cast requires a scoped bind builder, otherwise it throws; the captured type of
        // KilkayaTrackerTypeReference should match KilkayaTracker, since the token cast is
        // unchecked.
        return Singleton(
                (builder as DI.BindBuilder.WithScope<Any>).scope,
                builder.contextType,
                builder.explicitContext,
                GenericJVMTypeTokenDelegate(typeToken(KilkayaTrackerTypeReference().superType) as JVMTypeToken<KilkayaTracker>, KilkayaTracker::class.java),
                null,
                true,
                KilkayaTrackerFactory
        )
    }


}
