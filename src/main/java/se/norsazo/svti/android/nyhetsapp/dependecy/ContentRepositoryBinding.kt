/*
 * Builds a Kodein singleton binding for IContentRepository. It takes the scope, context type and
 * explicit-context flag from the module builder and creates its one instance through
 * ContentRepositoryFactory.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.v2.repository.IContentRepository

internal class ContentRepositoryBinding(
    private val diBuilder: DI.Builder
) : () -> DIBinding<*, *, IContentRepository> {
    override fun invoke(): DIBinding<*, *, IContentRepository> {
        val scope = diBuilder.scope
        val contextType = diBuilder.contextType
        val explicitContext = diBuilder.explicitContext
        val token = typeToken(ContentRepositoryType().superType) as JVMTypeToken<IContentRepository>
        // A null reference maker keeps the single instance held strongly. Passing true
        // synchronizes creation, so concurrent first retrievals build it only once.
        return Singleton<Any, IContentRepository>(
            scope, contextType, explicitContext,
            GenericJVMTypeTokenDelegate(token, IContentRepository::class.java),
            null, true, ContentRepositoryFactory
        )
    }
}
