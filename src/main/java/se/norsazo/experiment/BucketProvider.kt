package se.norsazo.experiment

import kotlin.random.Random
import se.norsazo.datacollector.model.Preferences

/**
 * The client's bucket, 0 until BUCKETS: drawn once and kept in the preferences. An experiment
 * takes the clients of the buckets it lists.
 */
class BucketProvider(private val preferences: Preferences) {

    fun getBucket(): Int {
        preferences.getString(KEY)?.toIntOrNull()?.let { return it }
        return Random.nextInt(BUCKETS).also { preferences.putString(KEY, it.toString()) }
    }

    companion object {
        const val BUCKETS = 100
        private const val KEY = "experimentBucket"
    }
}
