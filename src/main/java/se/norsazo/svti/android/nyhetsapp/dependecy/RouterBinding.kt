/*
 * Registers a factory that builds a new router on each retrieval from the context carried in the
 * passed parameters.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.factory

import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.Router

internal class RouterBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IRouter> {
    override fun invoke(): DIBinding<*, *, IRouter> {
        return  (builder as DI.BindBuilder<Any>).factory<Any, RouterParams, IRouter> {
            (it.context ?:throw Throwable("Tried to create router without context")).let {
                Router(it)
            }
        }
    }
}
