/*
 * A source of the current time in milliseconds; SystemTime reads the system clock.
 */
package se.norsazo.datacollector.utils

interface TimeSource {
    fun currentTimeMillis(): Long
}
