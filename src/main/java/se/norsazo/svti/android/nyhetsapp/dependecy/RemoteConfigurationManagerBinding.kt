/*
 * Builds a Kodein singleton binding for IRemoteConfigurationManager. It reads the scope, context
 * type and explicit-context flag from the module builder, and RemoteConfigurationManagerFactory
 * creates the instance.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

internal class RemoteConfigurationManagerBinding(
    private val diBuilder: DI.Builder
) : () -> DIBinding<*, *, IRemoteConfigurationManager> {
    override fun invoke(): DIBinding<*, *, IRemoteConfigurationManager> {
        val scope = diBuilder.scope
        val contextType = diBuilder.contextType
        val explicitContext = diBuilder.explicitContext
        val token = typeToken(RemoteConfigurationManagerType().superType) as JVMTypeToken<IRemoteConfigurationManager>
        // A null reference maker keeps the instance strongly held, and true synchronizes creation
        // so that concurrent first retrievals build only one manager.
        return Singleton<Any, IRemoteConfigurationManager>(
            scope, contextType, explicitContext,
            GenericJVMTypeTokenDelegate(token, IRemoteConfigurationManager::class.java),
            null, true, RemoteConfigurationManagerFactory
        )
    }
}
