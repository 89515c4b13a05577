/*
 * Holds one experiment assignment for a project, mapping the serialized experimentSlug and
 * variantSlug keys to its ids, and decodes its optional JSON property blobs into serializable
 * types the caller chooses.
 */
package se.norsazo.experiment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

@Serializable
data class Experiment(
  public val projectId: String,
  @SerialName("experimentSlug")
  public val experimentId: String,
  @SerialName("variantSlug")
  public val variantId: String?,
  val isActive: Boolean,
  val experimentProperties: JsonElement? = null,
  val variantProperties: JsonElement? = null,
) {
  /**
   * Returns null when no experiment properties are present; otherwise decodes them into T with
   * json, which throws if the shape doesn't fit T.
   */
  public inline fun <reified T: @Serializable Any> experimentPropertiesAs(): T? =
    experimentProperties?.let { json.decodeFromJsonElement(serializer<T>(), it) }

  public inline fun <reified T: @Serializable Any> variantPropertiesAs(): T? =
    variantProperties?.let { json.decodeFromJsonElement(serializer<T>(), it) }

  /**
   * Applies the same null rule and decoding to any element passed in.
   */
  public inline fun <reified T: @Serializable Any> propertiesAs(properties: JsonElement?): T? =
    properties?.let { json.decodeFromJsonElement(serializer<T>(), it) }
}
