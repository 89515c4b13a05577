/*
 * Builds a Kodein singleton binding for Tracker, copying the builder's scope settings and passing
 * the app component to TrackerCreator for construction.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.view.fragment.TrackerType

internal class TrackerBinding(private val builder: DI.Builder, private val component: AppComponent) : () -> DIBinding<*, *, Tracker> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): DIBinding<*, *, Tracker> {
        // This cast throws ClassCastException unless the builder is a scoped bind builder.
        val scope = builder as DI.BindBuilder.WithScope<Any>
        // The generic type comes from TrackerType's superType rather than from an inline anonymous
        // TypeReference. It is cast to a JVM token and paired with Tracker's raw class.
        val token = typeToken(TrackerType().superType) as JVMTypeToken<Tracker>
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, Tracker::class.java),
            null,
            true,
            TrackerCreator(component)
        )
    }
}
