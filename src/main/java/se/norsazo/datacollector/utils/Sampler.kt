package se.norsazo.datacollector.utils

import kotlin.math.abs

/**
 * Puts a client in a fixed one of 100 sampling groups, from its client id. A sample of p percent
 * holds the groups below p; in debug every sample holds every client.
 */
class Sampler(clientId: String, private val debug: Boolean, log: Logger) {
    private val group = abs(clientId.hashCode() % 100)

    init {
        log.debug(TAG, "sampling group $group")
    }

    fun isEnabled(percent: Int): Boolean = debug || group < percent

    companion object {
        private const val TAG = "Sampler"
    }
}
