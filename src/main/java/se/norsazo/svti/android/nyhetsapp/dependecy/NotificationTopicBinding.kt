/*
 * Builds the Kodein singleton binding for INotificationTopicRepository in the same way as the item
 * mapper binding: scope data comes from the enclosing builder, and creation is delegated to
 * NotificationTopicRepositoryProvider.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.notification.INotificationTopicRepository

@Suppress("UNCHECKED_CAST")
internal class NotificationTopicBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, INotificationTopicRepository> {
    override fun invoke(): DIBinding<*, *, INotificationTopicRepository> {
        val scope = builder as DI.BindBuilder.WithScope<Any>
        val token = typeToken(NotificationTopicTypeRef().superType) as JVMTypeToken<INotificationTopicRepository>
        // The null and true arguments keep the default reference maker and request synchronized
        // creation, so concurrent first lookups share one repository.
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, INotificationTopicRepository::class.java),
            null,
            true,
            NotificationTopicRepositoryProvider
        )
    }
}
