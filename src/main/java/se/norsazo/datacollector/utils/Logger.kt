package se.norsazo.datacollector.utils

interface Logger {
    /** True when messages of this android.util.Log level are written. */
    fun isEnabled(level: Int): Boolean
    fun debug(tag: String, message: String)
    fun error(tag: String, message: String, throwable: Throwable? = null)
}
