package viewmodels

import kotlinx.serialization.Serializable

/**
 * Represents a participant.
 *
 * @property name The name of the participant
 * @property imageUrl The image URL of the participant, if any
 */
@Serializable
data class Participant(
    val name: Paragraph,
    val imageUrl: String?
)
