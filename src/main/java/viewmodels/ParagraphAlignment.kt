/*
 * Enumerates paragraph alignments, each holding the lowercase string that Paragraph stores.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
enum class ParagraphAlignment(val alignment: String) {
    LEFT("left"),
    RIGHT("right"),
    CENTER("center"),
}
