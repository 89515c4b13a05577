/*
 * Creates a HistoryRepository from the preference manager and the app database, both resolved
 * untagged from the container. Since it backs a singleton, it runs once, on the first retrieval,
 * and throws if either dependency is unbound.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryRepository
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository

internal object HistoryRepositoryFactory : (NoArgBindingDI<*>) -> IHistoryRepository {
    override fun invoke(di: NoArgBindingDI<*>): IHistoryRepository {
        val preferenceManagerToken = typeToken(PreferenceManagerType().superType) as JVMTypeToken<IPreferenceManager>
        // This is the same preference binding ColorServiceFactory resolves.
        val preferenceManager: IPreferenceManager = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(preferenceManagerToken, IPreferenceManager::class.java), null
        )
        val databaseToken = typeToken(AppDatabaseType().superType) as JVMTypeToken<AppComponent.AppDatabase>
        // It shares the database binding with ColorServiceFactory, so both consumers get whatever
        // instance that binding supplies.
        val database: AppComponent.AppDatabase = di.directDI.Instance(
            GenericJVMTypeTokenDelegate(databaseToken, AppComponent.AppDatabase::class.java), null
        )
        return HistoryRepository(preferenceManager, database)
    }
}
