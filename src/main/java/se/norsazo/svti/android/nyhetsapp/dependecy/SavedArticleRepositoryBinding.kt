/*
 * Defines a Kodein singleton binding that serves ISavedArticleRepository, backed by a
 * SavedArticleRepository built from the preference manager and AppComponent.AppDatabase. The
 * builder supplies the scope and context settings, and the creator lambda runs only when the
 * instance is first requested.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.di.instance
import org.kodein.type.generic

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.SavedArticleRepository

internal class SavedArticleRepositoryBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, ISavedArticleRepository> {
    override fun invoke(): DIBinding<*, *, ISavedArticleRepository> {
        // The null keeps Kodein's default reference kind, and true synchronizes creation so
        // concurrent first requests share a single instance.
        return Singleton<Any, ISavedArticleRepository>(
            builder.scope,
            builder.contextType,
            builder.explicitContext,
            generic<ISavedArticleRepository>(),
            null,
            true
        ) {
            val preferenceManager = instance<IPreferenceManager>()
            val appDatabase = instance<AppComponent.AppDatabase>()
            SavedArticleRepository(preferenceManager, appDatabase)
        }
    }

}
