/*
 * Creates a ColorService by resolving five dependencies from the container, each looked up by a
 * token built from a matching TypeReference subclass. The lookups run in a fixed order: context,
 * URL resolver, preferences, database and statistics. If any of them has no binding, Kodein throws
 * before the service is built. ColorServiceBinding hands this object to a provider, so all five
 * lookups repeat for every retrieval.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.service.ColorService
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal object ColorServiceFactory : (NoArgBindingDI<*>) -> IColorService {
    override fun invoke(di: NoArgBindingDI<*>): IColorService {
        val contextToken = typeToken(ContextType().superType) as JVMTypeToken<Context>
        // A null tag selects the untagged binding for the requested type.
        val context: Context = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(contextToken, Context::class.java), null
        )
        // UrlResolverType and ContentUrlResolverType both capture IUrlResolver, so with a null tag
        // this finds the same binding that ContentRepositoryFactory uses.
        val urlResolverToken = typeToken(UrlResolverType().superType) as JVMTypeToken<IUrlResolver>
        val urlResolver: IUrlResolver = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(urlResolverToken, IUrlResolver::class.java), null
        )
        val preferenceManagerToken = typeToken(PreferenceManagerType().superType) as JVMTypeToken<IPreferenceManager>
        val preferenceManager: IPreferenceManager = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(preferenceManagerToken, IPreferenceManager::class.java), null
        )
        // HistoryRepositoryFactory resolves this same database binding.
        val appDatabaseToken = typeToken(AppDatabaseType().superType) as JVMTypeToken<AppComponent.AppDatabase>
        val appDatabase: AppComponent.AppDatabase = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(appDatabaseToken, AppComponent.AppDatabase::class.java), null
        )
        // AbiskoType and ContentAbiskoType yield the same IAbisko token.
        val abiskoToken = typeToken(AbiskoType().superType) as JVMTypeToken<IAbisko>
        val abisko: IAbisko = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(abiskoToken, IAbisko::class.java), null
        )
        return ColorService(context, urlResolver, preferenceManager, appDatabase, abisko)
    }
}
