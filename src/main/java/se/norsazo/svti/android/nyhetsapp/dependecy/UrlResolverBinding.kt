/*
 * Registers IUrlResolver as a Kodein singleton whose UrlResolver combines the remote configuration
 * manager and the preference manager.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.type.generic

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.UrlResolver

internal class UrlResolverBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IUrlResolver> {
    override fun invoke(): DIBinding<*, *, IUrlResolver> {
        // The arguments follow Kodein's Singleton order: the builder's scope and context, the
        // served type, null for the default reference kind, and true for synchronized creation.
        return Singleton<Any, IUrlResolver>(
            builder.scope,
            builder.contextType,
            builder.explicitContext,
            generic<IUrlResolver>(),
            null,
            true
        ) {
            // SearchRepositoryBinding resolves IUrlResolver, which this binding supplies.
            val remoteConfigurationManager = instance<IRemoteConfigurationManager>()
            val preferenceManager = instance<IPreferenceManager>()
            UrlResolver(remoteConfigurationManager, preferenceManager)
        }
    }

}
