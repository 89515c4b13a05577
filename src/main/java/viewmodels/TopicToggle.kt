/*
 * Serializable content entry pairing a topic id with a nullable section id to hide.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("TopicToggle")
data class TopicToggle(
    val topicId: String,
    val sectionIdToHide: String?
) : StackableContent("TopicToggle")
