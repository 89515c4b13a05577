/*
 * Formats a duration given in seconds as a clock-style string. It uses two shared SimpleDateFormat
 * instances, and each call sets their time zone before formatting.
 */
package se.norsazo.svti.android.nyhetsapp.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtil {

    private const val HOUR_IN_MS = 3600000L

    private val TIME_FORMAT_mm_ss = SimpleDateFormat("mm:ss", Locale.US)

    private val TIME_FORMAT_H_mm_ss = SimpleDateFormat("H:mm:ss", Locale.US)

    private fun msToTime(ms: Long) =
        if (ms >= HOUR_IN_MS) {
            TIME_FORMAT_H_mm_ss.format(Date(ms))
        } else {
            TIME_FORMAT_mm_ss.format(Date(ms))
        }

    fun secondsToTime(s: Long): String {
        if (s > 86400) {
            TIME_FORMAT_mm_ss.timeZone = TimeZone.getTimeZone("CET")
            TIME_FORMAT_H_mm_ss.timeZone = TimeZone.getTimeZone("CET")
        } else {
            TIME_FORMAT_mm_ss.timeZone = TimeZone.getTimeZone("GMT")
            TIME_FORMAT_H_mm_ss.timeZone = TimeZone.getTimeZone("GMT")
        }
        // For example, 3725 s becomes 3725000 ms, which is at least one hour, so it prints
        // 1:02:05. 59 s prints 00:59.
        return msToTime(s * 1000)
    }
}
