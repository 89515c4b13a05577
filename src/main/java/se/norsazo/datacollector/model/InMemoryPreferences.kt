/*
 * Keeps the preferences in a map for the life of the instance; a new instance without an id gets a
 * new random client id.
 */
package se.norsazo.datacollector.model

import java.util.UUID

/**
 * IPreferences that live only as long as the process (used without the user's consent).
 */
class InMemoryPreferences(clientId: String? = null) : IPreferences {
    private val values = mutableMapOf<String, String?>()

    /**
     * Fixed for the instance, and clearAllData leaves it unchanged.
     */
    override val clientId: String = clientId ?: UUID.randomUUID().toString()

    override var appStarted: Long = 0L
        private set

    override fun saveAppStarted(time: Long) {
        appStarted = time
    }

    /**
     * Reads and writes of the map are synchronized, so callers on different threads share one
     * consistent map.
     */
    @Synchronized
    override fun getString(key: String): String? = values[key]

    @Synchronized
    override fun putString(key: String, value: String?) {
        values[key] = value
    }

    @Synchronized
    override fun clearAllData() {
        values.clear()
        // Resets the start time to its initial value of 0.
        appStarted = 0L
    }
}
