/*
 * Sealed, serializable hierarchy of behaviors, told apart by serial name.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Behavior {

    @Serializable
    @SerialName("DismissOnTopicSubscribed")
    data class DismissOnTopicSubscribed(val topicId: String) : Behavior()

    @Serializable
    object UnknownBehavior : Behavior()
}
