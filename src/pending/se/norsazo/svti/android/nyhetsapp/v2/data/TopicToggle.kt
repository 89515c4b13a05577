/*
 * Stackable content tagged "TopicToggle" when serialized, carrying a topic id and an optional
 * section id to hide.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
@SerialName("TopicToggle")
data class TopicToggle(
    val topicId: String,
    val sectionIdToHide: String? = null
) : StackableContent()
