package se.norsazo.experiment

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import se.norsazo.datacollector.model.Preferences

/**
 * Keeps the client's experiments, with their allocated variants, as JSON in the preferences.
 */
class ExperimentStorage(private val preferences: Preferences) {

    fun getExperiments(): Map<ExperimentId, Experiment> {
        val stored = preferences.getString(KEY) ?: return emptyMap()
        return json.decodeFromString<List<Experiment>>(stored).associateBy { it.experimentId }
    }

    /** Replaces the stored experiments with these. */
    fun writeExperiments(experiments: List<Experiment>) {
        preferences.putString(KEY, json.encodeToString(experiments))
    }

    companion object {
        private const val KEY = "experiments"
    }
}
