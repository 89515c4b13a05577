package se.norsazo.datacollector.model

/**
 * What the Tracker keeps about the client: its id, the app start time and the session state
 * (by key).
 */
interface IPreferences {
    val clientId: String
    val appStarted: Long
    fun saveAppStarted(time: Long)
    fun getString(key: String): String?
    fun putString(key: String, value: String?)
    fun clearAllData()
}
