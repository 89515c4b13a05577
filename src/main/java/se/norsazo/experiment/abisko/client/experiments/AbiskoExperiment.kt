/*
 * Holds one serializable experiment entry decoded from the experiments response, with its
 * variants, buckets, state and optional raw properties.
 */
package se.norsazo.experiment.abisko.client.experiments

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AbiskoExperiment(
    var activeVariants: List<Variant>,
    var buckets: List<Int>,
    var experimentState: String,
    var experimentSlug: String,
    var properties: JsonElement? = null
) {

    /**
     * The state is compared case-sensitively, so only the exact value "RUNNING" counts as active.
     */
    fun isActive(): Boolean {
        return experimentState == "RUNNING"
    }
}
