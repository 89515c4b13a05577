package se.norsazo.svti.android.nyhetsapp.dependecy

import androidx.activity.ComponentActivity

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.factory
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.AppUpdateService
import se.norsazo.svti.android.nyhetsapp.v2.service.IAppUpdateService

internal class AppUpdateServiceBinding(private val builder: DI.Builder) :
    () -> DIBinding<*, *, IAppUpdateService> {

    override fun invoke(): DIBinding<*, *, IAppUpdateService> {
        // Each retrieval builds a new service bound to the passed activity, so do not keep one
        // past that activity's life. The preference manager and the update manager come from the
        // container.
        return (builder as DI.BindBuilder<Any>).factory<Any, ComponentActivity, IAppUpdateService> {
            instance<IPreferenceManager>().let { preferenceManager ->
                AppUpdateService(it, preferenceManager, instance())
            }
        }
    }
}
