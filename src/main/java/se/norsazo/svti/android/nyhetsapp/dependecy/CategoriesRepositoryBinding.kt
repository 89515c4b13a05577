/*
 * Registers ICategoriesRepository with Kodein as a singleton backed by CategoriesRepository.
 * invoke copies the scope, context type and explicit-context flag from the builder and passes a
 * creator lambda. When the repository is first requested, the lambda resolves Context,
 * OkHttpFetcher, IUrlResolver and IPreferenceManager through directDI and builds one
 * CategoriesRepository. Later requests in the same scope reuse that instance.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.repository.CategoriesRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.ICategoriesRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

internal class CategoriesRepositoryBinding(private val builder: DI.Builder) :
    Function0<DIBinding<*, *, ICategoriesRepository>> {
  override fun invoke(): DIBinding<*, *, ICategoriesRepository> {
    // The builder must be a DI.BindBuilder.WithScope, or this unchecked cast throws
    // ClassCastException before the Singleton is built.
    val scope = builder as DI.BindBuilder.WithScope<Any>
    // The anonymous TypeReference subclass keeps its generic argument in superType, so the binding
    // is keyed by the full ICategoriesRepository type together with its raw class. The null means
    // no custom reference maker, and true makes creation synchronized.
    return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(
                typeToken(
                    (object : TypeReference<ICategoriesRepository>() {}).superType)
                    as JVMTypeToken<ICategoriesRepository>,
                ICategoriesRepository::class.java,
            ),
            null,
            true,
        ) {
          // Each dependency is looked up once, when the singleton is first created.
          val context =
              directDI
                  .Instance(
                      GenericJVMTypeTokenDelegate(
                          typeToken((object : TypeReference<Context>() {}).superType)
                              as JVMTypeToken<Context>,
                          Context::class.java,
                      ),
                      null,
                  )
          val okHttpFetcher =
              directDI
                  .Instance(
                      GenericJVMTypeTokenDelegate(
                          typeToken((object : TypeReference<OkHttpFetcher>() {}).superType)
                              as JVMTypeToken<OkHttpFetcher>,
                          OkHttpFetcher::class.java,
                      ),
                      null,
                  )
          val urlResolver =
              directDI
                  .Instance(
                      GenericJVMTypeTokenDelegate(
                          typeToken((object : TypeReference<IUrlResolver>() {}).superType)
                              as JVMTypeToken<IUrlResolver>,
                          IUrlResolver::class.java,
                      ),
                      null,
                  )
          // Every lookup passes a null tag, so each one resolves the untagged binding for its
          // type.
          val preferenceManager =
              directDI
                  .Instance(
                      GenericJVMTypeTokenDelegate(
                          typeToken((object : TypeReference<IPreferenceManager>() {}).superType)
                              as JVMTypeToken<IPreferenceManager>,
                          IPreferenceManager::class.java,
                      ),
                      null,
                  )
          // Constructor arguments are positional, in the order context, fetcher, resolver,
          // preferences. BffLatestNewsRepository takes its resolver before its fetcher, so take
          // care when copying between the two.
          CategoriesRepository(
              context, okHttpFetcher, urlResolver, preferenceManager)
        }
  }
}
