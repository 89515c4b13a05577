/*
 * Supplies a Kodein singleton binding for IAnalytics. invoke reuses the scope and context settings
 * of the bind builder it was given. Its creator lambda pulls the tracker, context, preference
 * manager, FCM manager and Kilkaya tracker out of the direct DI and builds one Analytics from
 * them.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.DIBinding
import org.kodein.di.bindings.Singleton
import org.kodein.type.generic
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.statistics.Analytics
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class AnalyticsBinding internal constructor(
    private val builder: DI.Builder,
) : () -> DIBinding<*, *, IAnalytics> {
    override fun invoke(): DIBinding<*, *, IAnalytics> {
        // Precondition: the builder passed in must be a scoped bind builder, or this cast throws
        // when invoke runs.
        val builder = builder as DI.BindBuilder.WithScope<Any>
        return Singleton(
            builder.scope, builder.contextType, builder.explicitContext,
            generic<IAnalytics>(), null,
            true
        ) {
            // The creator's receiver is cast to DirectDIAware so that each dependency is fetched
            // by type with no tag; resolution fails if such a binding is missing.
            val tracker : Tracker = (this as DirectDIAware).directDI.Instance(generic<Tracker>(), null)
            val context: Context = (this as DirectDIAware).directDI.Instance(generic<Context>(), null)
            val preferenceManager: IPreferenceManager = (this as DirectDIAware).directDI.Instance(generic<IPreferenceManager>(), null)
            val fcmManager : IFCMManager = (this as DirectDIAware).directDI.Instance(generic<IFCMManager>(), null)
            val kilkayaTracker : KilkayaTracker = (this as DirectDIAware).directDI.Instance(generic<KilkayaTracker>(), null)
            Analytics(tracker, context, preferenceManager, fcmManager, kilkayaTracker)
        }
    }
}
