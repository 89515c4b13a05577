/*
 * Thin wrappers that write a message to android.util.Log, tagged with the class name, at error,
 * warning, info or debug level.
 */
package se.norsazo.player.common.util

import android.util.Log

fun logError(classname: String, message: String) {
    Log.e(classname, message)
}

fun warn(classname: String, message: String) {
    Log.w(classname, message)
}

fun info(classname: String, message: String) {
    Log.i(classname, message)
}

fun debug(classname: String, message: String) {
    Log.d(classname, message)
}
