/*
 * Serializable variant; absent fields decode to a 0.0 distribution and null slug and properties.
 */
package se.norsazo.experiment.abisko.client.experiments

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Variant(var distribution: Double = 0.0, var variantSlug: String? = null, var properties: JsonElement? = null)
