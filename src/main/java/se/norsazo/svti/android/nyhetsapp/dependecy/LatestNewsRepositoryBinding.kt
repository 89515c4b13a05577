/*
 * Registers ILatestNewsRepository with Kodein as a singleton backed by BffLatestNewsRepository.
 * invoke takes the scope, context type and explicit-context flag from the builder and adds a
 * creator. On the first request, the creator resolves Context, IUrlResolver and OkHttpFetcher
 * through directDI and constructs the repository. The scope then hands back that instance on every
 * later request.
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
import se.norsazo.svti.android.nyhetsapp.v2.repository.BffLatestNewsRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.ILatestNewsRepository
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

internal class LatestNewsRepositoryBinding(private val builder: DI.Builder) :
    Function0<DIBinding<*, *, ILatestNewsRepository>> {
    override fun invoke(): DIBinding<*, *, ILatestNewsRepository> {
      // The cast is unchecked, so a builder without scope information makes invoke throw
      // ClassCastException.
      val scope = builder as DI.BindBuilder.WithScope<Any>
      // The created type is the full generic ILatestNewsRepository token from the TypeReference
      // subclass's superType, paired with its raw class. The trailing true requests synchronized
      // creation.
      return Singleton(
              scope.scope,
              scope.contextType,
              scope.explicitContext,
              GenericJVMTypeTokenDelegate(
                  typeToken((object : TypeReference<ILatestNewsRepository>() {}).superType)
                      as JVMTypeToken<ILatestNewsRepository>,
                  ILatestNewsRepository::class.java,
                  ),
              null,
              true,
          ) {
            // Each dependency is looked up once, when the singleton is first created.
            val context =
                directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken((object : TypeReference<Context>() {}).superType)
                            as JVMTypeToken<Context>,
                        Context::class.java,
                    ),
                    null,
                )
            // Like the other two lookups, this one is resolved with a null tag, so the untagged
            // IUrlResolver binding is used.
            val urlResolver =
                directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken((object : TypeReference<IUrlResolver>() {}).superType)
                            as JVMTypeToken<IUrlResolver>,
                        IUrlResolver::class.java,
                    ),
                    null,
                )
            val okHttpFetcher =
                directDI.Instance(
                    GenericJVMTypeTokenDelegate(
                        typeToken((object : TypeReference<OkHttpFetcher>() {}).superType)
                            as JVMTypeToken<OkHttpFetcher>,
                        OkHttpFetcher::class.java,
                    ),
                    null,
                )
            // Here the resolver comes before the fetcher, the reverse of the order in the
            // CategoriesRepository constructor call.
            BffLatestNewsRepository(context, urlResolver, okHttpFetcher)
          }
    }
  }
