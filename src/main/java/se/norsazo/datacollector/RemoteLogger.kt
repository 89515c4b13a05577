package se.norsazo.datacollector

/**
 * Receives log messages to send elsewhere. priority is an android.util.Log level.
 */
fun interface RemoteLogger {
    fun log(priority: Int, message: String, throwable: Throwable?)
}
