/*
 * These are view-model helpers that build item lists and display text. The section overloads wrap
 * the given items between an opening and a closing StylingElement. videoLengthInText turns a count
 * of seconds into short duration text. htmlParseRegex turns a small HTML subset into one
 * Paragraph. It first splits the text into tokens with htmlTokenizer, then tracks open styles on a
 * stack, and each text token gets every style that is open at that point. cleanEmptyTags and
 * newsqlearToBffUrlTemplate rewrite strings by pattern.
 */
package viewmodels

import java.util.Stack
import org.apache.commons.text.StringEscapeUtils

/**
 * The array is spread between the two elements. Behaviors go only on the opening element, and the
 * closing element keeps the flag at its default.
 */
fun section(
    style: SectionStyle,
    items: Array<Item>,
    backgroundColor: String? = null,
    id: String? = null,
    behaviors: List<Behavior>? = null
): List<Item> = listOf(StylingElement(style, true, backgroundColor, id = id, behaviors = behaviors), *items, StylingElement(style, backgroundColor = backgroundColor, id = id))

/**
 * Border, shadow, id and behaviors go on both ends, with true for the opening element and false
 * for the closing one.
 */
fun section(
    style: SectionStyle,
    items: List<Item>,
    backgroundColor: String? = null,
    border: Border? = null,
    shadow: Shadow? = null,
    id: String? = null,
    behaviors: List<Behavior>? = null
): List<Item> = listOf(StylingElement(style, true, backgroundColor, border, shadow, id, behaviors)) + items + StylingElement(style, false, backgroundColor, border, shadow, id, behaviors)


/**
 * Zero gives an empty string and other values under 60 give seconds. For example, 90 becomes 1
 * minute with 30 left over, which rounds to "2 min", and 5430 becomes 91 minutes, which gives "1
 * tim 31 min".
 */
fun Int.videoLengthInText(): String {
    return when {
        this == 0 -> ""
        this < 60 -> "$this sek"
        else -> {
            // We round up if the rest is 30 - 59 seconds
            val minutes = this / 60 + if (this % 60 >= 30) 1 else 0
            when {
                minutes == 1 -> "$minutes min"
                minutes >= 60 ->
                    if (minutes % 60 == 0) "${minutes / 60} tim"
                    else "${minutes / 60} tim ${minutes % 60} min"
                else -> "$minutes min"
            }
        }
    }
}


fun String.htmlParseRegex(): Paragraph {

    // Returns null on an empty stack so the when branches can compare the top entry without
    // throwing.
    fun <E> Stack<E>.peekOrNull() : E? { return if (this.size > 0 ) this.peek() else null }

    // Each entry pairs a style with its value, either a font name or a link URL, and the top entry
    // is the innermost open one.
    val stylingStack: Stack<Pair<StyleName, String?>> = Stack()
    val paragraphs = mutableListOf<Paragraph>()

    // One or two br tags in a row become one newline, so three in a row become two newlines.
    val linebreakRegex = Regex("(<\\s*/?\\s*br\\s*/?\\s*>){1,2}")
    val h = linebreakRegex.replace(this, "\n")

    for (s in htmlTokenizer(h)) {

        when {

            // The whole token must be the bare tag, so a tag with attributes falls through and is
            // dropped.
            Regex("<\\s*em\\s*>").matches(s) -> {
                when (stylingStack.peekOrNull()) {
                    // Handle <em> inside a <strong>
                    Pair(StyleName.FONT, "BOLD") -> {
                        stylingStack.pop()
                        stylingStack.push(Pair(StyleName.FONT, "BOLD_ITALIC"))
                    }

                    else -> {
                        // Fallback
                        stylingStack.push(Pair(StyleName.FONT, "ITALIC"))
                    }
                }
            }

            Regex("<\\s*strong\\s*>").matches(s) -> {
                when (stylingStack.peekOrNull()) {
                    // Handle <strong> inside an <em>
                    Pair(StyleName.FONT, "ITALIC") -> {
                        stylingStack.pop()
                        stylingStack.push(Pair(StyleName.FONT, "BOLD_ITALIC"))
                    }

                    else -> {
                        // Fallback
                        stylingStack.push(Pair(StyleName.FONT, "BOLD"))
                    }
                }
            }

            // Only a double-quoted href with no spaces or angle brackets is kept. A blank or
            // missing URL pushes nothing.
            Regex("<\\s*a\\s*href").containsMatchIn(s) -> {
                Regex("href ?= ?\"([^ ><\"]+)\"").find(s)?.groupValues?.get(1)?.let { url ->
                    if (url.isNotBlank()) {
                        stylingStack.push(Pair(StyleName.LINK, url))
                    }
                }
            }

            // Undo the italic if we are inside bold
            Regex("<\\s*/em\\s*>").matches(s) -> {
                // For any other top entry, the top is popped, and an empty stack is left alone.
                when (stylingStack.peekOrNull()) {
                    Pair(StyleName.FONT, "BOLD_ITALIC") -> {
                        stylingStack.pop()
                        stylingStack.push(Pair(StyleName.FONT, "BOLD"))
                    }
                    else -> {
                        // Fallback
                        if (stylingStack.isNotEmpty()) stylingStack.pop()
                    }
                }
            }

            // Undo the bold if we are inside italic
            Regex("<\\s*/strong\\s*>").matches(s) -> {
                when (stylingStack.peekOrNull()) {
                    Pair(StyleName.FONT, "BOLD_ITALIC") -> {
                        stylingStack.pop()
                        stylingStack.push(Pair(StyleName.FONT, "ITALIC"))
                    }
                    else -> {
                        // Fallback
                        if (stylingStack.isNotEmpty()) stylingStack.pop()
                    }
                }
            }

            Regex("<\\s*/a\\s*>").matches(s) -> {
                // Only pops when the top entry is a link.
                if (stylingStack.peekOrNull()?.first == StyleName.LINK) stylingStack.pop()
            }

            // Each closing p tag adds two newline paragraphs. Trailing ones are trimmed after the
            // loop.
            Regex("<\\s*/p\\s*>").matches(s) -> {
                // TODO: Only add one linebreak?
                paragraphs.add(Paragraph("\n"))
                paragraphs.add(Paragraph("\n"))
            }


            // Text (ignore HTML all together)
            !s.startsWith("<") && !s.startsWith(">") -> {
                // Always do HTML decoding
                paragraphs.add(Paragraph(StringEscapeUtils.unescapeHtml4(s)).apply {
                    // Entries are applied from bottom to top, so text in a link inside bold gets
                    // both, and a null value is passed as empty text.
                    stylingStack.forEach { (name, value) -> addStyling(style = name, styleValue = value.orEmpty()) }
                })
            }
        }
    }

    // Remove trailing linebreaks from textbody
    while (paragraphs.isNotEmpty() && paragraphs.last().text == "\n") {
        // Only paragraphs whose whole text is exactly a newline are removed.
        paragraphs.removeAt(paragraphs.lastIndex)
    }

    // The fold starts from an empty Paragraph and joins left to right with plus. With no
    // paragraphs, the result is that empty start.
    return paragraphs.fold(Paragraph()) { acc, paragraph -> acc + paragraph }
}


/**
 * Removes pairs with nothing between them, such as "<b></b>". Four passes clear nesting up to four
 * deep. The backreference includes attributes, so "<a href=x></a>" stays.
 */
fun String.cleanEmptyTags(): String {
    var text = this
    repeat(4) {
        text = Regex("<\\s*([^/>]+)\\s*></\\s*\\1\\s*>")
            .replace(
                text,
                "")
    }
    return text
}


/**
 * Only these two double-brace placeholders change, and all other text is left as it is.
 */
@Deprecated("Old format. We should just use newsqlear template")
fun String.newsqlearToBffUrlTemplate(): String =
    this
        .replace("{{ratio}}", "{image_versions.name}")
        .replace("{{width}}", "{width}")


// Split html into tokens + keep tokens that look like broken html
// <foo>
// Bar
// Yeah</el
// => ["<foo>", "Bar", "Yeah", "</el"]
fun htmlTokenizer(string: String): Sequence<String> = sequence {
    // Complete tags are tried first, then text runs, then an unclosed closing tag. A stray "<"
    // from an unclosed opening tag is skipped, and the text after it becomes a text token.
    Regex("<[^>]+>|[^<]+|</[^>]+").findAll(string).forEach { yield(it.value) }
}
