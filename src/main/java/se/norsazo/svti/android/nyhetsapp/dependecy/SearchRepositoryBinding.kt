/*
 * Supplies a Kodein singleton binding for ISearchRepository, built lazily as a SearchRepository
 * from the URL resolver, analytics and IAbisko instances in the same container. Scope, context
 * type and the explicit-context flag come from the builder passed in, so the binding follows that
 * module's settings.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.type.generic

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISearchRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.SearchRepository

internal class SearchRepositoryBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, ISearchRepository> {
    override fun invoke(): DIBinding<*, *, ISearchRepository> {
        return Singleton<Any, ISearchRepository>(
            builder.scope,
            builder.contextType,
            builder.explicitContext,
            generic<ISearchRepository>(),
            null,
            true
        ) {
            // These dependencies are resolved when the singleton is first created, so all three
            // must be bound in the container by then.
            val urlResolver = instance<IUrlResolver>()
            val analytics = instance<IAnalytics>()
            val abisko = instance<IAbisko>()
            SearchRepository(urlResolver, analytics, abisko)
        }
    }
}
