/*
 * Builds a Kodein singleton binding that hands out the Json produced by BffJsonFactory, created
 * once per scope and then reused for later lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class BffJsonBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, Json> {

    override fun invoke(): org.kodein.di.bindings.DIBinding<*, *, Json> {
        // The builder must be a scoped bind builder or this cast throws; null and true keep the
        // default reference maker and synchronize first creation.
        return Singleton(
                (builder as DI.BindBuilder.WithScope<Any>).scope,
                builder.contextType,
                builder.explicitContext,
                GenericJVMTypeTokenDelegate(typeToken(BffJsonBindingType().superType) as JVMTypeToken<Json>, Json::class.java),
                null,
                true,
                BffJsonFactory
        )
    }


}
