/*
 * Serializable payload pairing a project id with its list of active experiments.
 */
package se.norsazo.experiment.abisko.client.experiments

import kotlinx.serialization.Serializable

@Serializable
data class AbiskoExperimentsResponse(
    var projectId: String,
    var activeExperiments: List<AbiskoExperiment>,
)
