/*
 * Models a serializable text paragraph whose formatting is a list of character-range style spans
 * over its text. Construction and each addStyling call with a non-empty range keep the spans
 * sorted by start and recompute accessibilityLabel from the text, so any label passed in is
 * overwritten. addStyling mutates the receiver in place and folds BOLD and ITALIC on matching
 * ranges into BOLD_ITALIC. plus and prepend build new paragraphs with span offsets shifted to fit
 * the combined text, and append builds one with the text extended. Two top-level regexes clean
 * runs of whitespace and bullet characters out of the label.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Paragraph")
data class Paragraph(
    val text: String = "",
    var lineSpacing: String = "1.25",
    var alignment: String = ParagraphAlignment.LEFT.alignment,
    var backgroundColor: String? = null,
    val styles: MutableList<ParagraphStyleSpan> = mutableListOf(),
    var accessibilityLabel: String? = null,
    val heading: Boolean? = null,
    val letterSpacing: Float? = null,
    val linkColor: String? = null,
    val linkHelixBundles: Map<String, HelixBundle>? = null,
    val maxLines: Int? = null,
    val minLines: Int? = null,
) : StackableContent("Paragraph") {

    /**
     * Runs on every construction, so the label and span order always come from the styles actually
     * passed in.
     */
    init {
        updateAccessibilityLabel()
        sortStyles()
    }

    private fun updateAccessibilityLabel() {
        // Remove the result icon for the accessibility label
        var labelText = text
        // Spans are replaced from the highest start down, because each replacement shrinks the
        // text and would shift the offsets of any span after it. Span ends are exclusive and must
        // lie within text, or replaceRange throws.
        styles
            .filter { it.style == StyleName.FONT && it.styleValue == "RESULT_ICON" }
            .sortedByDescending { it.start }
            .forEach {
                // Example: in "ab XY cd", a RESULT_ICON span 3..5 gives "ab   cd", and the
                // whitespace regex then reduces that to "ab cd".
                labelText = labelText.replaceRange(it.start until it.end, " ")
            }

        // Replace multiple spaces with a single space
        labelText = moreThanTwoSpacesRegex.replace(labelText, " ")
        // Replace punctuation matches with a period
        labelText = punctuationRegex.replace(labelText, ".")

        // Trimming removes the single space left when an icon sat at either end of the text.
        accessibilityLabel = labelText.trim()
    }

    /**
     * Concatenates two paragraphs, with layout attributes taken from the right-hand side. heading,
     * maxLines and minLines are not carried over and fall back to their defaults.
     */
    operator fun plus(other: Paragraph): Paragraph {
        val newText = text + other.text
        val newStyles = styles union
            // The right-hand spans move by this text's length. For "Hi" + "there", a span 0..5 on
            // "there" becomes 2..7.
            other.styles.map {
                ParagraphStyleSpan(
                    it.start + text.length,
                    it.end + text.length,
                    it.style,
                    it.styleValue,
                )
            }
        // union yields a set, so spans that are equal by equals appear once.
        val newStylesMutable = newStyles.toMutableList()

        // Merge the link bundles of both paragraphs; the other paragraph's entries win
        val mergedLinkHelixBundles = (linkHelixBundles ?: emptyMap()) + (other.linkHelixBundles ?: emptyMap())
        // A null map is used when both sides have no link bundles, so the field stays absent
        // rather than empty.
        val newParagraph = Paragraph(
            text = newText,
            lineSpacing = other.lineSpacing,
            alignment = other.alignment,
            backgroundColor = other.backgroundColor,
            letterSpacing = other.letterSpacing,
            linkColor = other.linkColor,
            linkHelixBundles = mergedLinkHelixBundles.ifEmpty { null },
        )

        // Spans go through addStyling rather than the constructor, so BOLD and ITALIC pairs on the
        // same range merge and spans with empty ranges are dropped.
        newStylesMutable.forEach { newParagraph.addStyling(it) }

        return newParagraph
    }

    /**
     * Shifts every span by the prefix length, so prepending "• " turns a span 0..4 into 2..6. Only
     * the layout fields listed are copied.
     */
    fun prepend(string: String): Paragraph {
        val newText = string + text
        val newStyles = styles.map {
            ParagraphStyleSpan(
                it.start + string.length,
                it.end + string.length,
                it.style,
                it.styleValue,
            )
        }.toMutableList()

        return Paragraph(
            text = newText,
            lineSpacing = lineSpacing,
            alignment = alignment,
            backgroundColor = backgroundColor,
            styles = newStyles,
            letterSpacing = letterSpacing,
        )
    }

    /**
     * Existing offsets stay valid because the new text comes after them. The same styles list
     * object is handed over, so later addStyling on either paragraph changes both.
     */
    fun append(string: String): Paragraph {
        val newText = text + string

        return Paragraph(
            text = newText,
            lineSpacing = lineSpacing,
            alignment = alignment,
            backgroundColor = backgroundColor,
            styles = styles,
            letterSpacing = letterSpacing,
        )
    }

    fun addStyling(style: ParagraphStyleSpan) = addStyling(
        start = style.start,
        end = style.end,
        style = style.style,
        styleValue = style.styleValue,
    )

    /**
     * start defaults to 0 and end to the current text length, so styling the whole text needs only
     * style and styleValue. The receiver itself is returned for chaining.
     */
    fun addStyling(
        start: Int = 0,
        end: Int = text.length,
        style: StyleName,
        styleValue: String,
    ): Paragraph {
        // Empty or inverted ranges are ignored without error.
        if (start < end) {
            // remove is evaluated only when styleValue matches, thanks to short-circuiting.
            // Bolding 0..5 when FONT ITALIC 0..5 exists removes it and stores BOLD_ITALIC 0..5
            // instead.
            val s = if (
                (
                    styleValue == "BOLD" &&
                        this.styles.remove(
                            ParagraphStyleSpan(
                                start,
                                end,
                                style,
                                "ITALIC",
                            ),
                        )
                    ) ||
                (
                    styleValue == "ITALIC" &&
                        this.styles.remove(
                            ParagraphStyleSpan(
                                start,
                                end,
                                style,
                                "BOLD",
                            ),
                        )
                    )
            ) {
                "BOLD_ITALIC"
            } else {
                styleValue
            }
            this.styles.add(ParagraphStyleSpan(start, end, style, s))
            // Sanitizing runs before sorting; it also refreshes the accessibility label.
            sanitizeStyles()
            sortStyles()
        }
        return this
    }

    private fun sortStyles() {
        // Orders by start, then alphabetically by style name. Spans equal on both keys keep their
        // insertion order.
        this.styles.sortWith(compareBy({ it.start }, { it.style.name }))
    }

    fun link(url: String) = addStyling(style = StyleName.LINK, styleValue = url)

    fun bold() = addStyling(style = StyleName.FONT, styleValue = "BOLD")

    fun black() = addStyling(style = StyleName.FONT, styleValue = "BLACK")

    fun color(color: String) = addStyling(style = StyleName.COLOR, styleValue = color)

    /**
     * The size is stored as a string of figmaSize / 16.0, so 24 becomes "1.5" and 16 becomes
     * "1.0".
     */
    fun textSize(figmaSize: Int) =
        addStyling(style = StyleName.TEXT_SIZE, styleValue = (figmaSize / 16.0).toString())

    private fun sanitizeStyles() {
        // Rewrites any BOLD span lying wholly inside an ITALIC span, or the reverse, to
        // BOLD_ITALIC, while the enclosing span stays. With ITALIC 0..10 and BOLD 2..5, the result
        // is ITALIC 0..10 plus BOLD_ITALIC 2..5.
        styles.forEachIndexed { index, currentStyle ->
            if (
                (
                    currentStyle.styleValue == "BOLD" &&
                        isOverlappingStyle(
                            start = currentStyle.start,
                            end = currentStyle.end,
                            styleValue = "ITALIC",
                        )
                    ) ||
                (
                    currentStyle.styleValue == "ITALIC" &&
                        isOverlappingStyle(
                            start = currentStyle.start,
                            end = currentStyle.end,
                            styleValue = "BOLD",
                        )
                    )
            ) {
                // Setting by index only swaps an element and doesn't change the list size.
                styles[index] = (
                    ParagraphStyleSpan(
                        currentStyle.start,
                        currentStyle.end,
                        currentStyle.style,
                        "BOLD_ITALIC",
                    )
                    )
            }
        }
        updateAccessibilityLabel()
    }

    private fun isOverlappingStyle(start: Int, end: Int, styleValue: String) =
        styles.any {
            // Tests containment, not partial overlap, and ignores the span's style name.
            it.styleValue == styleValue && it.start <= start && it.end >= end
        }
}

/**
 * The URL of each link is held in the span's styleValue.
 */
fun Paragraph.links(): List<ParagraphStyleSpan> = styles.filter { it.style == StyleName.LINK }

/**
 * Matches any run of two or more whitespace characters, including newlines.
 */
val moreThanTwoSpacesRegex = Regex("""\s{2,}""")

/**
 * Matches runs of middle dots and bullets, each run becoming a single period.
 */
val punctuationRegex = Regex("[\\u00b7\\u2022]+")
