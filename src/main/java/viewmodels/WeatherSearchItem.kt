/*
 * Field-free singleton Item for weather search, serialized under the fixed name WeatherSearchItem.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("WeatherSearchItem")
object WeatherSearchItem : Item()
