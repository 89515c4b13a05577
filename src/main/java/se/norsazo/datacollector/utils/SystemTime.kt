/*
 * The TimeSource that reads the system wall clock, in epoch milliseconds.
 */
package se.norsazo.datacollector.utils

class SystemTime : TimeSource {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
