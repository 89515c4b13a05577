/*
 * Binds Context in Kodein as a singleton taken from an AppComponent, using the builder's scope
 * settings and a runtime Context type token. Like the Application binding, it throws
 * ClassCastException if the builder is not scoped.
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

internal class ContextBinding(
    private val builder: DI.Builder,
    private val component: AppComponent,
) : Function0<DIBinding<*, *, Context>> {
  override fun invoke(): DIBinding<*, *, Context> {
    val scope = builder as DI.BindBuilder.WithScope<Any>
    // The creator runs once per scope, so a later change to component.ctx is not seen by code that
    // already resolved Context.
    return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<Context>() {}).superType)
                    as JVMTypeToken<Context>,
                Context::class.java),
            null,
            true) { component.ctx }
  }
}
