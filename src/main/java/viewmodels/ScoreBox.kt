/*
 * Serializable item tagged ScoreBox: a score paragraph between left and right participants, with a
 * nullable background color that has no default and so must always be passed.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ScoreBox")
@Serializable
data class ScoreBox(
    val score: Paragraph,
    val leftParticipant: Participant,
    val rightParticipant: Participant,
    val backgroundColor: String?
) : Item()
