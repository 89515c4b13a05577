/*
 * Sealed serializable behavior variants; each subclass passes a fixed type string to the base, and
 * the two data classes also use that string as their serial name.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Behavior(
    val type: String
) {

    @Serializable
    @SerialName("HideForFeatureVersion")
    data class HideForFeatureVersion(val version: Int) : Behavior("HideForFeatureVersion")

    @Serializable
    @SerialName("DismissOnTopicSubscribed")
    data class DismissOnTopicSubscribed(val topicId: String) : Behavior("DismissOnTopicSubscribed")

    /**
     * Has no SerialName, so its serialized discriminator defaults to the qualified class name
     * rather than its type string.
     */
    @Serializable
    data object UnknownBehavior : Behavior("UnknownBehavior")
}
