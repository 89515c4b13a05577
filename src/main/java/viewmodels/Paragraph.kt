package viewmodels

fun Paragraph.links(): List<ParagraphStyleSpan> = styles.filter { it.style == StyleName.LINK }

/**
 * Matches any whitespace run of two or more, including tabs and newlines.
 */
val moreThanTwoSpacesRegex = Regex("""\s{2,}""")

/**
 * Matches runs of middle dots (U+00B7) and bullets (U+2022).
 */
val punctuationRegex = Regex("[\\u00b7\\u2022]+")
