/*
 * Builds a ContentRepository from a URL resolver and a statistics object, both fetched untagged
 * from the container. Because it backs a singleton binding, these lookups run once, on the first
 * retrieval of IContentRepository. A missing binding for either type makes that retrieval throw.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.v2.repository.ContentRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IContentRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver

internal object ContentRepositoryFactory : (NoArgBindingDI<*>) -> IContentRepository {
    override fun invoke(di: NoArgBindingDI<*>): IContentRepository {
        // ContentUrlResolverType yields the same IUrlResolver token as UrlResolverType, so this
        // resolves the binding ColorServiceFactory also uses.
        val urlResolverToken = typeToken(ContentUrlResolverType().superType) as JVMTypeToken<IUrlResolver>
        val urlResolver: IUrlResolver = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(urlResolverToken, IUrlResolver::class.java), null
        )
        val abiskoToken = typeToken(ContentAbiskoType().superType) as JVMTypeToken<IAbisko>
        val abisko: IAbisko = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(abiskoToken, IAbisko::class.java), null
        )
        return ContentRepository(urlResolver, abisko)
    }
}
