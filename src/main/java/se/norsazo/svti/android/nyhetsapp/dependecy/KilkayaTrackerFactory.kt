/*
 * Creates a KilkayaTracker by resolving its Context, IPreferenceManager and Tracker from the
 * Kodein container, written as a function object so a binding can use it as its creator.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal object KilkayaTrackerFactory : (NoArgBindingDI<*>) -> KilkayaTracker {
    override fun invoke(di: NoArgBindingDI<*>): KilkayaTracker {
        return KilkayaTracker(
            di.instance<Context>(),
            di.instance<IPreferenceManager>(),
            di.instance<Tracker>()
        )
    }
}
