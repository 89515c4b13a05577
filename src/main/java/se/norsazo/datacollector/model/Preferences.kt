/*
 * Stores the client id, app start time and keyed session strings in one private SharedPreferences
 * file, with writes committed asynchronously by apply.
 */
package se.norsazo.datacollector.model

import android.content.Context
import java.util.UUID

/**
 * IPreferences stored in the app's SharedPreferences, kept across starts (used with the user's
 * consent). The experiment library keeps its data here too.
 */
class Preferences(context: Context) : IPreferences {
    private val prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override val clientId: String
        /**
         * Synchronized so that two first reads cannot generate and store two different ids; the id
         * is created and saved on the first read.
         */
        @Synchronized get() = prefs.getString(CLIENT_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(CLIENT_ID, it).apply() }

    override val appStarted: Long
        get() = prefs.getLong(APP_STARTED, 0L)

    override fun saveAppStarted(time: Long) {
        prefs.edit().putLong(APP_STARTED, time).apply()
    }

    override fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * A null value removes the key, so later getString calls return null.
     */
    override fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    override fun clearAllData() {
        // This also removes the client id, so the next read of clientId generates a new one.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val FILE_NAME = "se.norsazo.datacollector"
        private const val CLIENT_ID = "clientId"
        private const val APP_STARTED = "appStarted"
    }
}
