/*
 * Serializable BffItem holding a score between two participants, where an absent backgroundColor
 * decodes as null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class ScoreBox(
    val score: Paragraph,
    val leftParticipant: Participant,
    val rightParticipant: Participant,
    val backgroundColor: String? = null
) : BffItem
