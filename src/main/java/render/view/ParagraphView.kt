/*
 * Renders a Paragraph view model as Compose text. ParagraphView gets styled text from
 * annotatedString(), which turns the paragraph's style spans into SpanStyles plus "URL" string
 * annotations. It gets the line height from getLineHeight(), which uses the largest text-size
 * span. If any "URL" annotation exists, ClickableText is used: a tap is mapped back to the
 * annotation at the tapped offset, may be reported to analytics, and is then passed to the content
 * handler. Otherwise a plain Text with automatic hyphenation is drawn.
 */
package render.view

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import org.kodein.di.direct
import org.kodein.di.instance

import render.IContentHandler
import render.LocalContentHandler
import render.LocalColorHandler
import render.background
import render.getComposeColor

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.compose.LocalDi
import se.norsazo.svti.android.nyhetsapp.compose.svtColors
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics

import unnamed.toSp

import viewmodels.Clickable
import viewmodels.Paragraph
import viewmodels.ParagraphAlignment
import viewmodels.StyleName

/**
 * Composable for a [Paragraph] in the form of a Compose Text or ClickableText.
 * Styles are applied through [annotatedString], like (not all):
 * - Font sizes
 * - Fonts
 * - Color
 * - Links
 *
 * @param paragraph the paragraph.
 * @param modifier modifiers for the text
 * @param handler handler for clicks on links when the paragraph is clickable
 */
@Composable
fun ParagraphView(
    paragraph: Paragraph,
    modifier: Modifier = Modifier,
    handler: IContentHandler = LocalContentHandler.current,
) {
    // The same AnnotatedString decides clickability and resolves taps, so the "URL" tag used below
    // must match the tag written by annotatedString().
    val annotatedString = paragraph.annotatedString()
    // The paragraph's alignment is compared with each ParagraphAlignment entry's alignment value,
    // and anything that matches none of them falls back to Start.
    val textAlignment = when (paragraph.alignment) {
        ParagraphAlignment.LEFT.alignment -> TextAlign.Start
        ParagraphAlignment.CENTER.alignment -> TextAlign.Center
        ParagraphAlignment.RIGHT.alignment -> TextAlign.End
        else -> TextAlign.Start
    }
    val lineHeight = paragraph.getLineHeight()
    // A missing letter spacing becomes 0f, which gives 0.sp, meaning no extra spacing between
    // letters.
    val letterSpacing = paragraph.letterSpacing ?: 0f
    val newClickableModifier = modifier
        .semantics {
            // Screen readers announce accessibilityLabel when it is set and otherwise the visible
            // text.
            contentDescription = paragraph.accessibilityLabel ?: paragraph.text

            // Comparing with true means both null and false skip the heading semantics.
            if (paragraph.heading == true) {
                heading()
            }
        }
        .background(paragraph.backgroundColor)
    // The DI container is read here because composition locals cannot be read inside the
    // non-composable click lambda below.
    val di = LocalDi.current

    // ClickableText is used when the text has URL annotations, otherwise Text
    val startArgument = 0
    val endArgument = annotatedString.length
    // The whole range from 0 to the string length is scanned, so one link anywhere makes the
    // paragraph clickable, and empty text always takes the plain Text branch.
    val isClickable = annotatedString.getStringAnnotations("URL", startArgument, endArgument).isNotEmpty()
    if (isClickable) {
        ClickableText(
            text = annotatedString,
            modifier = newClickableModifier,
            style = TextStyle(
                color = svtColors.primaryIconText,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.publik_regular)),
                letterSpacing = letterSpacing.sp,
                textAlign = textAlignment,
                lineHeight = lineHeight
            ),
            maxLines = paragraph.maxLines ?: Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
        ) { offset ->
            annotatedString.getStringAnnotations("URL", offset, offset)
                .firstOrNull()?.let { clickedText ->
                    paragraph.linkHelixBundles?.get(clickedText.item)?.let { bundle ->
                        di.direct.instance<IAnalytics>().apply {
                            // Analytics runs only when linkHelixBundles has an entry keyed by the
                            // tapped URL, and IAnalytics is fetched from the container at click
                            // time.
                            trackHelixBundle(bundle)
                        }
                    }

                    // The handler gets every tapped link, whether or not a bundle was tracked, and
                    // a tap outside any link finds no annotation and does nothing.
                    handler.onClick(Clickable(clickedText.item))
                }
        }
    } else {
        // Unlike the clickable branch, this one also passes minLines (1 when unset) and enables
        // automatic hyphenation through the copied local text style.
        Text(
            text = annotatedString,
            modifier = newClickableModifier,
            color = svtColors.primaryIconText,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.publik_regular)),
            letterSpacing = letterSpacing.sp,
            textAlign = textAlignment,
            lineHeight = lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = paragraph.maxLines ?: Int.MAX_VALUE,
            minLines = paragraph.minLines ?: 1,
            /* Let Android determine where to hyphenate long words. */
            style = LocalTextStyle.current.copy(
                hyphens = Hyphens.Auto
            )
        )
    }
}

/**
 * Line height from the largest text size span (or the article text size), scaled by the line spacing.
 */
@Composable
fun Paragraph.getLineHeight(): TextUnit {
    // The article text dimension, in pixels, is converted to sp and used as the base that
    // text-size spans scale.
    val dimens = LocalContext.current.resources.getDimensionPixelSize(R.dimen.article_text)
    // For example, with a 16sp base, a text-size span of "1.5" gives 24sp, and a lineSpacing of
    // 1.2 then gives 28.8sp. With no text-size span, the result is 16sp times 1.2, which is
    // 19.2sp.
    val dimensSp = dimens.toSp(LocalContext.current)
    return styles
        .filter { span -> span.style == StyleName.TEXT_SIZE }
        .map { span -> (span.styleValue.toFloat() * dimensSp).sp }
        .maxByOrNull { span -> span.value }
        .let { (it ?: dimensSp.sp) * lineSpacing.toFloat() }
}

/**
 * Builds a Compose AnnotatedString from the paragraph's text and its style spans.
 */
@Composable
@Suppress("ComplexMethod")
fun Paragraph.annotatedString(): AnnotatedString {
    // The text is appended before any style is added, so each span's start and end are offsets
    // into the paragraph text.
    val string = AnnotatedString.Builder()
    string.append(text)
    val dimens = LocalContext.current.resources.getDimensionPixelSize(R.dimen.article_text)
    val dimensSp = dimens.toSp(LocalContext.current)
    val colorHandler = LocalColorHandler.current
    styles.forEach { span ->
        when (span.style) {
            // Text-size values are multipliers of the same sp base that getLineHeight uses, so the
            // line height keeps up with the largest font.
            StyleName.TEXT_SIZE ->
                string.addStyle(
                    SpanStyle(
                        fontSize = (span.styleValue.toFloat() * dimensSp).sp
                    ),
                    span.start,
                    span.end
                )
            // An unrecognised font name yields a null fontFamily, so that span leaves the font
            // unchanged.
            StyleName.FONT -> string.addStyle(
                SpanStyle(
                    fontFamily = when (span.styleValue) {
                        "REGULAR" -> FontFamily(Font(R.font.publik_regular))
                        "BOLD" -> FontFamily(Font(R.font.publik_bold))
                        "BLACK" -> FontFamily(Font(R.font.publik_black))
                        "BOLD_ITALIC" -> FontFamily(Font(R.font.publik_bolditalic))
                        "ITALIC" -> FontFamily(Font(R.font.publik_italic))
                        "RESULT_ICON" -> FontFamily(Font(R.font.result_icons))
                        else -> null
                    }
                ),
                span.start,
                span.end,
            )
            // Colour values are names that the current colour handler resolves to Compose colours.
            StyleName.COLOR -> string.addStyle(
                SpanStyle(colorHandler.getComposeColor(span.styleValue)),
                span.start,
                span.end
            )
            StyleName.TEXT_BACKGROUND_COLOR -> string.addStyle(
                SpanStyle(background = colorHandler.getComposeColor(span.styleValue)),
                span.start,
                span.end
            )
            // Links always use the "primaryLink" colour with an underline, whatever colour spans
            // surround them.
            StyleName.LINK -> {
                string.addStyle(
                    SpanStyle(
                        color = colorHandler.getComposeColor("primaryLink"),
                        textDecoration = TextDecoration.Underline
                    ),
                    span.start,
                    span.end
                )
                // The span's styleValue is stored as the link target under the "URL" tag that
                // ParagraphView looks up on tap.
                string.addStringAnnotation(
                    tag = "URL",
                    annotation = span.styleValue,
                    start = span.start,
                    end = span.end
                )
            }
            else -> {}
        }
    }
    // Spans whose style is not one of the five handled above add nothing to the result.
    return string.toAnnotatedString()
}
