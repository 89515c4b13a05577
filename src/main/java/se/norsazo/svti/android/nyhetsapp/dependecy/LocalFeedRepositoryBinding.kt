/*
 * Supplies a Kodein singleton binding for ILocalFeedRepository. The captured builder's scope and
 * context feed Singleton, and the creator resolves the URL resolver, preference manager and
 * IAbisko before constructing LocalFeedRepository.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.ILocalFeedRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.LocalFeedRepository

class LocalFeedRepositoryBinding internal constructor(
    private val builder: DI.Builder,
) : () -> DIBinding<*, *, ILocalFeedRepository> {
    override fun invoke(): DIBinding<*, *, ILocalFeedRepository> {
        // Throws ClassCastException on invoke if the builder was not created with a scope.
        val builder = builder as DI.BindBuilder.WithScope<Any>
        return Singleton(
            builder.scope, builder.contextType, builder.explicitContext,
            generic<ILocalFeedRepository>(), null,
            true
        ) {
            // Each lookup is by type with a null tag, so only the untagged binding of that type is
            // used.
            val urlResolver : IUrlResolver = (this as DirectDIAware).directDI.Instance(generic<IUrlResolver>(), null)
            val preferenceManager: IPreferenceManager = (this as DirectDIAware).directDI.Instance(generic<IPreferenceManager>(), null)
            val abisko: IAbisko = (this as DirectDIAware).directDI.Instance(generic<IAbisko>(), null)
            LocalFeedRepository(urlResolver, preferenceManager, abisko)
        }
    }
}
