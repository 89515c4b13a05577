/*
 * Builds the Kodein singleton binding that supplies IItemMapper, taking its scope settings from
 * the enclosing bind builder and handing instance creation to ItemMapperProvider.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper

@Suppress("UNCHECKED_CAST")
internal class ItemMapperBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IItemMapper> {
    override fun invoke(): DIBinding<*, *, IItemMapper> {
        // The cast throws ClassCastException unless the builder is a scoped bind builder; its
        // scope, context type and explicit-context flag feed the singleton.
        val scope = builder as DI.BindBuilder.WithScope<Any>
        val token = typeToken(ItemMapperTypeRef().superType) as JVMTypeToken<IItemMapper>
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, IItemMapper::class.java),
            null,
            true,
            ItemMapperProvider
        )
    }
}
