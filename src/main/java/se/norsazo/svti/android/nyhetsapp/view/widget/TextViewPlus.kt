/*
 * A text view that renders a Paragraph model as styled, clickable text. setParagraph sets
 * alignment, spacing, colors and the accessibility-heading flag, then turns each style range into
 * a span on one SpannableStringBuilder before setting it as the text. Colors come from the
 * injected IColorService and typefaces from TypefaceCache. The XML constructors also read a font
 * name attribute, and onSelectionChanged moves a cleared selection back to the start of the text.
 */
package se.norsazo.svti.android.nyhetsapp.view.widget

import android.content.Context
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.TypefaceCache
import se.norsazo.svti.android.nyhetsapp.v2.ContentActivity
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import unnamed.getAnalytics
import unnamed.getKilkayaTracker
import unnamed.openPdf
import unnamed.sentEmail

import viewmodels.Paragraph
import viewmodels.ParagraphAlignment
import viewmodels.StyleName

class TextViewPlus : AppCompatTextView, DIAware {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        originGravity = gravity
        setCustomFont(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context, attrs, defStyle) {
        originGravity = gravity
        setCustomFont(context, attrs)
    }

    override val di by closestDI()
    /**
     * Resolved lazily through the DI container found by closestDI, so it is first read when
     * setParagraph runs.
     */
    val colorService by instance<IColorService>()

    /**
     * Holds the gravity the view was created with, so paragraphs with an unrecognized alignment
     * fall back to the layout's gravity rather than to the last paragraph's alignment.
     */
    private var originGravity: Int = gravity

    /**
     * Takes a dimension resource id and applies its value in raw pixels, so the value is not
     * scaled a second time.
     */
    fun setTextSize(dimen: Int) = setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimen))

    private fun setCustomFont(ctx: Context, attrs: AttributeSet) {
        // TextViewPlus_fontName is index 0, the first TextViewPlus attribute, and the array must
        // be recycled after reading.
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus)
        setCustomFont(typedArray.getString(R.styleable.TextViewPlus_fontName))
        typedArray.recycle()
    }

    fun setParagraph(paragraph: Paragraph) {

        // Keeps the current extra spacing and uses the paragraph's lineSpacing as the line-height
        // multiplier.
        setLineSpacing(lineSpacingExtra, paragraph.lineSpacing.toFloat())
        // A null letterSpacing gives zero; otherwise the value is divided by 13, so 1.3 becomes
        // 0.1 em.
        letterSpacing = (paragraph.letterSpacing ?: 0f) / 13

        val ssb = SpannableStringBuilder()
        ssb.append(paragraph.text)

        // Alignment is compared with each enum's alignment value, so the model's raw value must
        // match one exactly to override originGravity.
        gravity = when (paragraph.alignment) {
            ParagraphAlignment.LEFT.alignment -> Gravity.START
            ParagraphAlignment.CENTER.alignment -> Gravity.CENTER
            ParagraphAlignment.RIGHT.alignment -> Gravity.END
            else -> originGravity
        }
        setTextColor(colorService.getColor("primaryIconText"))
        setLinkTextColor(colorService.getColor(paragraph.linkColor ?: "primaryLink"))
        // isAccessibilityHeading exists only from API 28. A null heading counts as not a heading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAccessibilityHeading = paragraph.heading == true
        }

        // Each style covers start up to end, exclusive at both edges. Offsets outside the text
        // make setSpan throw IndexOutOfBoundsException.
        paragraph.styles.forEach { span ->
            when (span.style) {
                StyleName.TEXT_SIZE -> {
                    ssb.setSpan(RelativeSizeSpan(span.styleValue.toFloat()), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                StyleName.FONT -> {
                    // Unknown font names give null and add no span.
                    val typefaceSpan = when (span.styleValue) {
                        "ITALIC" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "italic")
                        )
                        "BOLD_ITALIC" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "bolditalic")
                        )
                        "BOLD" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "bold")
                        )
                        "BLACK" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "black")
                        )
                        "RESULT_ICON" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "result_icon")
                        )
                        "REGULAR" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "regular")
                        )
                        "SEMI_BOLD" -> CustomTypefaceSpan(
                                TypefaceCache.getTypeface(context, "semibold")
                        )
                        else -> null
                    }
                    typefaceSpan?.let { ssb.setSpan(it, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                }
                StyleName.COLOR -> {
                    val color = colorService.getColor(span.styleValue)
                    ssb.setSpan(ForegroundColorSpan(color), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                StyleName.TEXT_BACKGROUND_COLOR -> {
                    val color = colorService.getColor(span.styleValue)
                    ssb.setSpan(BackgroundColorSpan(color), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                StyleName.LINK -> {
                    // Without LinkMovementMethod, taps never reach the span's onClick. It is set
                    // only when the paragraph has at least one link.
                    movementMethod = LinkMovementMethod.getInstance()
                    ssb.setSpan(object : URLSpan(span.styleValue) {
                        override fun onClick(widget: View) {
                            // The analytics bundle is looked up by the link's own value and sent
                            // only if one exists.
                            paragraph.linkHelixBundles?.get(span.styleValue)
                                    ?.let { getAnalytics().trackHelixBundle(it) }
                            // Routing order: a URL ending in pdf opens as a PDF, then mailto:
                            // opens email, and anything else opens in ContentActivity and records
                            // a Kilkaya click.
                            if (url != null && url.endsWith("pdf")) context.openPdf(url)
                            else if (url.startsWith("mailto:")) context.sentEmail(url)
                            else {
                                ContentActivity.open(context, url)
                                getKilkayaTracker().eventClicked()
                            }
                        }
                            }, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {}
            }
        }
        // Passing the builder keeps all spans attached to the shown text.
        setText(ssb)
    }

    fun setCustomFont(asset: String?): Boolean {
        // The font lookup is skipped in the layout editor. A null typeface leaves the current one
        // unchanged.
        if (!isInEditMode) {
            val tf = TypefaceCache.getTypeface(context, asset ?: "")
            if (tf != null) {
                typeface = tf
            }
        }
        return true
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {

        // A selection of -1 is replaced by a cursor at 0. This runs only when the text is
        // Spannable; otherwise the change is dropped without calling super.
        if (selStart == -1 || selEnd == -1) { // No selection: reset it to the start of the text
            if (text is Spannable) {
                Selection.setSelection(text as Spannable, 0, 0)
            }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }
}
