/*
 * Builds a Kodein singleton binding for IHistoryRepository, using the scope, context type and
 * explicit-context flag read from the module builder. Its instance is created by
 * HistoryRepositoryFactory.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository

internal class HistoryRepositoryBinding(
    private val diBuilder: DI.Builder
) : () -> DIBinding<*, *, IHistoryRepository> {
    override fun invoke(): DIBinding<*, *, IHistoryRepository> {
        val scope = diBuilder.scope
        val contextType = diBuilder.contextType
        val explicitContext = diBuilder.explicitContext
        val token = typeToken(HistoryRepositoryType().superType) as JVMTypeToken<IHistoryRepository>
        // With a null reference maker the instance stays strongly held, and true synchronizes the
        // first creation.
        return Singleton<Any, IHistoryRepository>(
            scope, contextType, explicitContext,
            GenericJVMTypeTokenDelegate(token, IHistoryRepository::class.java),
            null, true, HistoryRepositoryFactory
        )
    }
}
