/*
 * Registers a factory that builds a new bottom navigation router on each retrieval, taking the
 * fragment manager and container view id from the passed parameters and the URL resolver from the
 * container.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.DI
import org.kodein.di.bindings.DIBinding
import org.kodein.di.factory
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.BottomNavigationRouter
import se.norsazo.svti.android.nyhetsapp.IBottomNavigationRouter
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver

internal class BottomNavigationRouterBinding(private val builder: DI.Builder) : () -> DIBinding<*, *, IBottomNavigationRouter> {
    override fun invoke(): DIBinding<*, *, IBottomNavigationRouter> {
        return  (builder as DI.BindBuilder<Any>).factory<Any, FragmentRouterParams, IBottomNavigationRouter> { params ->
            val fragmentManager = params.fragmentManager
            val containerViewId = params.containerViewId
            // The URL resolver is looked up each time the factory runs, so each router gets what
            // the container's resolver binding yields at that moment.
            instance<IUrlResolver>().let {
                BottomNavigationRouter(fragmentManager,containerViewId,it)
            }
        }
    }
}
