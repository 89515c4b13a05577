/*
 * Supplies the OkHttpFetcher singleton by calling its no-argument constructor and ignores the
 * binding context.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.di.bindings.NoArgBindingDI
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

internal object OkHttpFetcherCreator : (NoArgBindingDI<*>) -> OkHttpFetcher {
    override fun invoke(di: NoArgBindingDI<*>): OkHttpFetcher = OkHttpFetcher()
}
