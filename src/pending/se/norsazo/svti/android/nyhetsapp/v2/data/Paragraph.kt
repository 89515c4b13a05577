/*
 * Models a serialisable, parcelable paragraph whose style spans are character ranges into its
 * text. The combining operations return new paragraphs and move each span's offsets by the length
 * of any text placed before it. addStyling instead changes the current paragraph's span list in
 * place.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("Paragraph")
data class Paragraph(
    var text: String = "",
    var lineSpacing: String = 1.3.toString(),
    val alignment: String = ParagraphAlignment.LEFT.alignment,
    val backgroundColor: String? = null,
    val styles: MutableList<ParagraphStyleSpan> = mutableListOf(),
    val accessibilityLabel: String? = null,
) : StackableContent(), BffItem, Parcelable {

    // Concatenates the texts; the other paragraph's spans are shifted past this text.
    operator fun plus(other: Paragraph): Paragraph {
        // Formatting and background come from the other paragraph, and accessibilityLabel is not
        // carried over, so it falls back to null. The union builds a set, so a span that is equal
        // on both sides appears only once.
        return Paragraph(
            text = text + other.text,
            lineSpacing = other.lineSpacing,
            alignment = other.alignment,
            backgroundColor = other.backgroundColor,
            styles = (styles union other.styles.map {
                // For example, if this text is "ab", an other span of 0..1 becomes 2..3.
                ParagraphStyleSpan(start = text.length + it.start,
                    end = text.length + it.end,
                    style = it.style,
                    styleValue = it.styleValue)
            }).toMutableList())
    }

    fun prepend(string: String): Paragraph {
        return Paragraph(
            text = string + text,
            lineSpacing = lineSpacing,
            alignment = alignment,
            backgroundColor = backgroundColor,
            styles = styles.map {
                // For example, prepending "> " turns a span of 0..3 into 2..5.
                ParagraphStyleSpan(start = it.start + string.length,
                    end = it.end + string.length,
                    style = it.style,
                    styleValue = it.styleValue)
            }.toMutableList())
    }

    fun append(string: String): Paragraph {
        // Text added at the end leaves offsets valid, so the new paragraph reuses the same styles
        // list, and a later addStyling on either paragraph shows up in both.
        return Paragraph(
            text = text + string,
            lineSpacing = lineSpacing,
            alignment = alignment,
            backgroundColor = backgroundColor,
            styles = styles)
    }

    fun addStyling(start: Int = 0,
                   end: Int = text.length,
                   style: String,
                   styleValue: String): Paragraph {
        // The default range covers the whole current text, and returning this allows calls to be
        // chained.
        styles.add(ParagraphStyleSpan(start = start, end = end, style = style, styleValue = styleValue))
        return this
    }
}
