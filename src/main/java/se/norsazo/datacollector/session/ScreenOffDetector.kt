package se.norsazo.datacollector.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import se.norsazo.datacollector.events.Dispatcher
import se.norsazo.datacollector.events.ScreenOffEvent
import se.norsazo.datacollector.utils.Logger

/**
 * Publishes a ScreenOffEvent when the screen goes off, so that the session is saved before the
 * process may be ended.
 */
class ScreenOffDetector(
    private val context: Context,
    private val eventBus: Dispatcher,
    private val log: Logger
) {
    fun register() {
        context.applicationContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                log.debug(TAG, "screen off")
                eventBus.publish(ScreenOffEvent())
            }
        }, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    companion object {
        private const val TAG = "ScreenOffDetector"
    }
}
