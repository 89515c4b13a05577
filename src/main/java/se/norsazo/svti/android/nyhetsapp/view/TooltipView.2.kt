package se.norsazo.svti.android.nyhetsapp.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.minus
import androidx.core.graphics.withTranslation
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import org.kodein.di.DI
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.TooltipBinding
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.TypefaceCache
import se.norsazo.svti.android.nyhetsapp.util.isDarkMode
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import unnamed.updateDrawable
import viewmodels.Paragraph

class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(
        context,
        attrs,
        defStyle,
    ) {
    private val backgroundPath = Path()
    private val bounds = RectF()
    val paint =
        Paint().apply {
            color = context.getColor(R.color.white)
            strokeWidth =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt().toFloat()
        }

    val binding: TooltipBinding =
        TooltipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Padding depends on the anchor's height at the moment it is assigned. An anchor that has not
     * been laid out yet has height 0.
     */
    var anchorView: View? = null
        set(value) {
            field = value
            updatePadding()
        }

    /**
     * The direction decides which side gets the tall padding, so the padding is recomputed.
     */
    var arrowPointingUp = false
        set(value) {
            field = value
            updatePadding()
        }

    var onClickOutside: () -> Unit = {}
    var outlinedClickListener: () -> Unit = {}
    var filledClickListener: () -> Unit = {}

    private val arrowHeight =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            14f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()
    private val arrowWidth =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            26f,
            Resources.getSystem().displayMetrics,
        ).roundToInt().toFloat()

    private val di: DI by closestDI()
    private val colorService: IColorService = di.direct.instance()
    private val preferenceManager: IPreferenceManager = di.direct.instance()

    init {
        elevation = 32f

        // LinearLayout skips onDraw unless this is cleared, and the background path is drawn
        // there.
        setWillNotDraw(false)

        outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline,
                ) {
                    // Outline.setPath exists only from API 30. On older versions the outline is
                    // left unset and follows no path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.setPath(backgroundPath)
                    }
                }
            }

        // This replaces the white set on paint above, so the background drawn in onDraw uses the
        // box colour.
        paint.color = di.direct.instance<IColorService>().getColor("boxBackground")

        binding.balloonFilledButton.setOnClickListener { filledClickListener() }
        binding.balloonOutlinedButton.setOnClickListener { outlinedClickListener() }

        updateDrawable(binding.balloonFilledButton) {
            setColor(colorService.getColor("primaryColor"))
        }

        // The outlined button's text and border share this colour, which switches with dark mode.
        val color =
            colorService.getColor(
                if (isDarkMode(preferenceManager)) {
                    "primaryIconText"
                } else {
                    "primaryColor"
                },
            )

        binding.balloonOutlinedButton.setTextColor(color)

        updateDrawable(binding.balloonOutlinedButton) {
            setStroke(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt(),
                color,
            )
            setColor(colorService.getColor("boxBackground"))
        }

        // A touch in the padding area counts as a touch outside the tooltip
        setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                val x = motionEvent.x
                val y = motionEvent.y
                // The padding also covers the arrow and the anchor area, so a tap on the redrawn
                // anchor counts as outside.
                if (x < paddingLeft || x > width - paddingRight || y < paddingTop || y > height - paddingBottom) {
                    onClickOutside()
                }
            }
            // Every touch that reaches this view is consumed, whether or not it lands inside.
            true
        }
    }

    fun setTitle(title: String?) {
        // Only null hides the title. An empty string keeps it visible.
        binding.balloonTitle.visibility = if (title == null) View.GONE else View.VISIBLE

        if (title == null) {
            return
        }

        binding.balloonTitle.setParagraph(
            Paragraph(title, "1")
                .color("primaryLink")
                .textSize(22)
                .bold(),
        )
    }

    fun setBody(body: String?) {
        binding.balloonText.visibility = if (body == null) View.GONE else View.VISIBLE

        if (body == null) {
            return
        }
        binding.balloonText.setParagraph(
            Paragraph(body)
                .color("primaryLink"),
        )
    }

    fun setFilledButtonText(text: String?) {
        // A null text hides the button. The typeface is still set, so the button is ready once
        // text is given again.
        binding.balloonFilledButton.visibility = if (text == null) View.GONE else View.VISIBLE
        binding.balloonFilledButton.typeface = TypefaceCache.getTypeface(context, "semibold")
        binding.balloonFilledButton.text = text
    }

    fun setOutlinedButtonText(text: String?) {
        binding.balloonOutlinedButton.visibility = if (text == null) View.GONE else View.VISIBLE
        binding.balloonOutlinedButton.typeface = TypefaceCache.getTypeface(context, "semibold")
        binding.balloonOutlinedButton.text = text
    }

    private fun updatePadding() {
        val left =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
        // The arrow side reserves room for the arrow, the anchor drawn in onDraw and an 8 dp gap.
        // For example, at density 2, with arrowHeight 28 px and an anchor 96 px high, that is 28 +
        // 96 + 16 = 140 px.
        val top =
            if (arrowPointingUp) {
                arrowHeight + (anchorView?.height ?: 0) +
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics,
                    ).roundToInt()
            } else {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt()
            }
        val right =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
        val bottom =
            if (!arrowPointingUp) {
                arrowHeight + (anchorView?.height ?: 0) +
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics,
                    ).roundToInt()
            } else {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    Resources.getSystem().displayMetrics,
                ).roundToInt()
            }

        setPadding(left, top, right, bottom)
    }

    var arrowCenterX by Delegates.observable(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()
            .toFloat(),
    ) { _, _, _ -> if (width != 0) updatePath() }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }

    internal fun updatePath() {
        backgroundPath.reset()

        bounds.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            width.toFloat() - paddingRight,
            height.toFloat() - paddingBottom,
        )

        // The arrow centre is clamped so the whole arrow base stays on the body. For example, with
        // arrowWidth 52 px (26 dp at density 2) it is kept between 27 and bounds.right - 27.
        val arrowCenterX = arrowCenterX.coerceIn(arrowWidth / 2f + 1, bounds.right - arrowWidth / 2 - 1)
        val leftArrowRoot = arrowCenterX - arrowWidth / 2
        val rightArrowRoot = arrowCenterX + arrowWidth / 2

        // Upper left
        var radius = if (arrowPointingUp) min(cornerRadius.toFloat(), leftArrowRoot - bounds.left) else cornerRadius.toFloat()
        // The oval passed to arcTo is radius wide and high, so the visible curve's radius is half
        // of radius. The first arcTo on the reset path starts the outline here.
        backgroundPath.arcTo(bounds.left, bounds.top, bounds.left + radius, bounds.top + radius, 180f, 90f, false)

        if (arrowPointingUp) {
            backgroundPath.lineTo(leftArrowRoot, bounds.top)
            backgroundPath.lineTo(arrowCenterX, bounds.top - arrowHeight)
            backgroundPath.lineTo(rightArrowRoot, bounds.top)
        }

        // Upper right
        radius = if (arrowPointingUp) min(cornerRadius.toFloat(), bounds.right - rightArrowRoot) else cornerRadius.toFloat()
        backgroundPath.arcTo(bounds.right - radius, bounds.top, bounds.right, bounds.top + radius, 270f, 90f, false)

        // Lower right
        radius = if (!arrowPointingUp) min(cornerRadius.toFloat(), bounds.right - rightArrowRoot) else cornerRadius.toFloat()
        backgroundPath.arcTo(bounds.right - radius, bounds.bottom - radius, bounds.right, bounds.bottom, 0f, 90f, false)

        if (!arrowPointingUp) {
            backgroundPath.lineTo(leftArrowRoot, bounds.bottom)
            backgroundPath.lineTo(arrowCenterX, bounds.bottom + arrowHeight)
            backgroundPath.lineTo(rightArrowRoot, bounds.bottom)
        }

        // Lower left
        radius = if (!arrowPointingUp) min(cornerRadius.toFloat(), leftArrowRoot - bounds.left) else cornerRadius.toFloat()
        backgroundPath.arcTo(bounds.left, bounds.bottom - radius, bounds.left + radius, bounds.bottom, 90f, 90f, false)

        // This closes the outline along the left edge back to the start of the upper-left arc.
        backgroundPath.lineTo(bounds.left, bounds.top - cornerRadius)
    }

    private val cornerRadius =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()

    private val backgroundPaint =
        Paint().apply {
            color = colorService.getColor("boxBackground")
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(backgroundPath, paint)

        anchorView?.let { anchor ->
            // Draw the anchor on top of the tooltip at its on-screen position
            val (x, y) = anchor.globalPosition - globalPosition
            canvas.withTranslation(x, y) {
                // The rect is filled first so the anchor is drawn on an opaque box rather than
                // over the tooltip path.
                canvas.drawRect(0f, 0f, anchor.width.toFloat(), anchor.height.toFloat(), backgroundPaint)
                anchor.draw(canvas)
            }
        }
    }
}
