/*
 * Gives Kodein a singleton binding for Application whose value comes from an AppComponent. The
 * class acts as a zero-argument function. invoke reuses the builder's scope settings, keys the
 * binding by a runtime Application type token, and supplies a creator that reads
 * component.application once.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.app.Application
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal class ApplicationBinding(
    private val builder: DI.Builder,
    private val component: AppComponent,
) : Function0<DIBinding<*, *, Application>> {
  public override operator fun invoke(): DIBinding<*, *, Application> {
    // This cast is unchecked: a builder that is not a WithScope throws ClassCastException here,
    // before any binding exists.
    val scope = builder as DI.BindBuilder.WithScope<Any>
    return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<Application>() {}).superType)
                    as JVMTypeToken<Application>,
                Application::class.java,
                ),
            null,
            true) { component.application }
  }
}
