/*
 * A single, process-wide Logger: local android.util.Log output is off until enable sets the flag
 * and a minimum Log level, and only levels at or above that minimum are written.
 */
package se.norsazo.datacollector.utils

import android.util.Log
import se.norsazo.datacollector.RemoteLogger

/**
 * Writes to android.util.Log from the enabled level up. Errors also go to the remote logger.
 */
object AndroidLogger : Logger {
    var remoteLogger: RemoteLogger? = null
    private var enabled = false
    private var minLevel = Log.ERROR

    fun enable(enabled: Boolean, level: Int) {
        this.enabled = enabled
        this.minLevel = level
    }

    override fun isEnabled(level: Int): Boolean = enabled && level >= minLevel

    override fun debug(tag: String, message: String) {
        if (isEnabled(Log.DEBUG)) Log.d(tag, message)
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        if (isEnabled(Log.ERROR)) Log.e(tag, message, throwable)
        // The remote logger gets every error, even while local output is off or the minimum level
        // is above ERROR.
        remoteLogger?.log(Log.ERROR, "$tag: $message", throwable)
    }
}
