package viewmodels

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Represents a formatting style applied to a range of characters
 */
@Serializable
data class ParagraphStyleSpan(
    val start: Int,
    val end: Int,
    @Contextual
    val style: StyleName,
    val styleValue: String
)
