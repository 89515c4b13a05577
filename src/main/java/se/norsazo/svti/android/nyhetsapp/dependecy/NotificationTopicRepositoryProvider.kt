/*
 * Resolves a URL resolver, an OkHttp fetcher and an Android Context from the container and builds
 * NotificationTopicRepository from them. It is the creator that NotificationTopicBinding hands to
 * its singleton, so it runs when the repository is first requested in a scope. Unlike the item
 * mapper provider, it takes its tokens from the named TypeRef classes in this package.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.notification.INotificationTopicRepository
import se.norsazo.svti.android.nyhetsapp.notification.NotificationTopicRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

@Suppress("UNCHECKED_CAST")
internal object NotificationTopicRepositoryProvider : (NoArgBindingDI<Any>) -> INotificationTopicRepository {
    override fun invoke(di: NoArgBindingDI<Any>) : INotificationTopicRepository {
        val directDI = di.directDI
        // Each dependency is looked up untagged by its generic type token
        val urlResolver: IUrlResolver = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken(UrlResolverTypeRef().superType) as JVMTypeToken<IUrlResolver>, IUrlResolver::class.java), null)
        val okHttpFetcher: OkHttpFetcher = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken(OkHttpFetcherTypeRef().superType) as JVMTypeToken<OkHttpFetcher>, OkHttpFetcher::class.java), null)
        // A Context binding must exist in the container, otherwise this lookup fails before the
        // repository is constructed.
        val context: Context = directDI.Instance(
            GenericJVMTypeTokenDelegate(typeToken(ContextTypeRef().superType) as JVMTypeToken<Context>, Context::class.java), null)

        return NotificationTopicRepository(urlResolver, okHttpFetcher, context)
    }
}
