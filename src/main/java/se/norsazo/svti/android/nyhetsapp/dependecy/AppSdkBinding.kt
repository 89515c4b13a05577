/*
 * Builds a Kodein singleton binding for the Nielsen AppSdk, taking its scope settings from the
 * builder and passing the app component on to AppSdkCreator.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import com.nielsen.app.sdk.AppSdk
import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal class AppSdkBinding(private val builder: DI.Builder, private val component: AppComponent) : () -> DIBinding<*, *, AppSdk> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): DIBinding<*, *, AppSdk> {
        val scope = builder as DI.BindBuilder.WithScope<Any>
        val token = typeToken(object : TypeReference<AppSdk>() {}.superType) as JVMTypeToken<AppSdk>
        // The null and true arguments are the reference maker and the sync flag, so the creator
        // runs once per scope context under synchronization.
        return Singleton(
            scope.scope,
            scope.contextType,
            scope.explicitContext,
            GenericJVMTypeTokenDelegate(token, AppSdk::class.java),
            null,
            true,
            AppSdkCreator(component)
        )
    }
}
