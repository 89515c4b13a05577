/*
 * Builds a Kodein provider binding for IColorService, keyed by the type captured in
 * ColorServiceType, whose instances come from ColorServiceFactory.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Provider
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class ColorServiceBinding(
    private val diBuilder: DI.Builder
) : () -> DIBinding<*, *, IColorService> {
    override fun invoke(): DIBinding<*, *, IColorService> {
        // The builder's context type makes the binding match the context its module is declared
        // under.
        val contextType = diBuilder.contextType
        val token = typeToken(ColorServiceType().superType) as JVMTypeToken<IColorService>
        // A provider runs the factory on every retrieval, unlike the singleton bindings beside it,
        // so each request gets a new ColorService.
        return Provider<Any, IColorService>(
            contextType,
            GenericJVMTypeTokenDelegate(token, IColorService::class.java),
            ColorServiceFactory
        )
    }
}
