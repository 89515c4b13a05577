/*
 * Shows onboarding tooltips in a dimmed PopupWindow beside an anchor view, either one tooltip
 * after a delay (showTooltip) or a stepped sequence that shares one popup (showTooltips). Both
 * entry points skip ids already stored in the preference manager's contextualOnboarding set. They
 * add the id there when the popup is dismissed in any way. showTooltipPopup posts the real work to
 * the anchor: it shows the popup, dims behind it and lets the caller fill the TooltipView, then
 * picks the arrow direction, measures the view and moves the popup so it covers the anchor.
 * TooltipView pads itself around the anchor and arrow, builds a speech-bubble Path in updatePath,
 * and repaints the anchor on top so it stays visible above the dim.
 */
package se.norsazo.svti.android.nyhetsapp.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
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

/**
 * Expects a non-empty list, since first() throws on an empty one. The popup is built once from the
 * first anchor's context and reused for every step, and the id is recorded on dismissal, so
 * closing the sequence at any step also keeps it from showing again.
 */
fun showTooltips(
    id: String,
    tooltips: List<Tooltip>,
    preferenceManager: IPreferenceManager,
    activity: Activity?
) {
    // Checked once here; later steps are not checked again against the stored ids.
    if(preferenceManager.contextualOnboarding.contains(id) || activity?.isFinishing == true)
        return
    val popupWindow = createTooltipPopupWindow(tooltips.first().anchorView.context)
    // A mutable copy shared by every step: removeFirst takes the first tooltip and leaves the rest
    // as the queue.
    val tooltipQueue = tooltips.toMutableList()
    popupWindow.showNextTooltip(activity, tooltipQueue, tooltipQueue.removeFirst())
    // Set right after the first show is posted, so the listener is in place before the popup can
    // appear.
    popupWindow.setOnDismissListener {
        preferenceManager.contextualOnboarding = preferenceManager.contextualOnboarding + id
    }
}

/**
 * Each step replaces the content and click listeners of the same TooltipView in the same popup;
 * queue holds the tooltips not yet shown.
 */
private fun PopupWindow.showNextTooltip(activity: Activity?, queue: MutableList<Tooltip>, tooltip: Tooltip) {
    showTooltipPopup(tooltip.anchorView, activity) { tooltipView ->
        tooltipView.visibility = View.VISIBLE
        tooltipView.setTitle(tooltip.title)
        tooltipView.setBody(tooltip.text)
        // The label is "Nästa" while tooltips remain and "Det var allt!" on the last one; with
        // three tooltips, the first two steps show "Nästa".
        tooltipView.setFilledButtonText(if (queue.isNotEmpty()) "Nästa" else "Det var allt!")
        tooltipView.filledClickListener = {
            val next = queue.removeFirstOrNull()
            if(next != null) {
                // Hide the current tooltip while the popup moves on to the next anchor
                tooltipView.visibility = View.INVISIBLE
                // Posted on the next anchor after a 300 ms pause; isShowing covers the case where
                // the user closed the popup during that pause.
                next.anchorView.postDelayed({
                    if (isShowing) showNextTooltip(activity, queue, next)
                }, 300)
            } else
                dismiss()
        }
        // Stäng dismisses the whole sequence, and the dismiss listener then records the id.
        tooltipView.setOutlinedButtonText("Stäng")
        tooltipView.outlinedClickListener = {
            dismiss()
        }
    }
}

/**
 * Schedules a single tooltip after delay ms (1000 by default) and returns the posted Runnable, so
 * a caller can cancel it with anchorView.removeCallbacks before it runs. A null title, body or
 * button text hides that part.
 */
fun showTooltip(
    id: String,
    anchorView: View,
    title: String? = null,
    body: String? = null,
    buttonFilledText: String? = null,
    buttonOutlineText: String? = null,
    onButtonFilledClicked: (() -> Unit)? = null,
    onButtonOutlinedClicked: (() -> Unit)? = null,
    delay: Long = 1000,
    preferenceManager: IPreferenceManager,
    activity: Activity?
): Runnable {
    val showTooltipTask = Runnable {
        // Both checks run when the task fires, not when it is scheduled, so an id marked as seen
        // during the delay is still skipped.
        if(!preferenceManager.contextualOnboarding.contains(id) && activity?.isFinishing != true) {
            val popupWindow = createTooltipPopupWindow(anchorView.context)
            popupWindow.showTooltipPopup(anchorView, activity) { tooltipView ->
                tooltipView.setTitle(title)
                tooltipView.setBody(body)
                tooltipView.setOutlinedButtonText(buttonOutlineText)
                tooltipView.setFilledButtonText(buttonFilledText)
                // Each button runs the caller's optional callback first and then dismisses, which
                // records the id through the dismiss listener below.
                tooltipView.filledClickListener = {
                    onButtonFilledClicked?.invoke()
                    popupWindow.dismiss()
                }
                tooltipView.outlinedClickListener = {
                    onButtonOutlinedClicked?.invoke()
                    popupWindow.dismiss()
                }
            }
            popupWindow.setOnDismissListener {
                preferenceManager.contextualOnboarding = preferenceManager.contextualOnboarding + id
            }
        }
    }
    anchorView.postDelayed(showTooltipTask, delay)
    return showTooltipTask
}

/**
 * Returns the view's top-left corner in screen coordinates; getLocationOnScreen overwrites the
 * array's starting values.
 */
fun View.getGlobalPosition(): PointF {
    val location = intArrayOf(0, 1)
    this.getLocationOnScreen(location)
    return PointF(location[0].toFloat(), location[1].toFloat())
}

/**
 * The popup and its TooltipView refer to each other. onClickOutside captures popupWindow, which is
 * assigned only after the PopupWindow is built, so the lambda reads it at click time.
 */
private fun createTooltipPopupWindow(context: Context): PopupWindow {
    var popupWindow: PopupWindow? = null
    val tooltipView = TooltipView(context).apply {
        onClickOutside = {
            popupWindow?.dismiss()
        }
    }
    val window = PopupWindow(tooltipView).apply {
        animationStyle = 0
        // With outside touches enabled, focus set and a background drawable present, touches
        // outside the popup and the back key dismiss it.
        isOutsideTouchable = true
        isFocusable = true
        // Transparent, so only the bubble path drawn by the TooltipView is visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            Resources.getSystem().displayMetrics
        ).roundToInt().toFloat()
        setAttachedInDecor(true)
    }
    popupWindow = window
    return window
}

/**
 * Adds FLAG_DIM_BEHIND with a 0.5 dim amount to the popup's window. It must run after the popup is
 * shown, because only then is the content view's root the container the window manager added,
 * carrying WindowManager.LayoutParams.
 */
fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val context = contentView.context
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val params = container.layoutParams as? WindowManager.LayoutParams
    if (params != null) {
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = .5f
    }
    wm.updateViewLayout(container, params)
}

/**
 * Posts the work to the anchor and returns the task. The steps must run in this order. The popup
 * is shown before dimBehind so that its window exists. block fills the content before measuring.
 * anchorView and arrowPointingUp are set before measure because they change the padding that the
 * measured height includes.
 */
private fun PopupWindow.showTooltipPopup(anchorView: View, activity: Activity?, block: (tooltipView: TooltipView) -> Unit): Runnable {
    val showPopupTask = Runnable {
        if(activity?.isFinishing != true) {
            val context = anchorView.context
            // Only popups built by createTooltipPopupWindow have a TooltipView as content; for any
            // other content the task does nothing.
            val tooltipView = contentView as? TooltipView
                ?: return@Runnable
            showAsDropDown(anchorView)
            dimBehind()
            block(tooltipView)
            tooltipView.anchorView = anchorView
            val globalPosition = anchorView.getGlobalPosition()
            // The arrow points up, putting the tooltip below the anchor, when the anchor's top
            // lies in the upper half of the screen. On a 2000 px tall screen, an anchor at y 900
            // gets an up arrow and one at y 1000 a down arrow.
            tooltipView.arrowPointingUp =
                globalPosition.y < context.resources.displayMetrics.heightPixels / 2
            // The width is 420 dp capped at the screen width: at density 3 that is 1260 px, so a
            // 1080 px wide screen gets 1080.
            val width = min(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    420f,
                    Resources.getSystem().displayMetrics
                ).roundToInt(),
                context.resources.displayMetrics.widthPixels
            )
            tooltipView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.UNSPECIFIED
            )
            // Arrow x is the anchor's centre relative to the popup's estimated left edge. That
            // edge is the anchor's x, pulled left far enough for the popup to fit on screen.
            // Example: screen 1080, measured width 840, anchor at x 600 and 100 wide gives 600 +
            // 50 − min(600, 240) = 410.
            tooltipView.arrowCenterX =
                (globalPosition.x + anchorView.width / 2 - min(
                    globalPosition.x.toInt(),
                    context.resources.displayMetrics.widthPixels - tooltipView.measuredWidth
                ))
            val height = tooltipView.measuredHeight
            // With an up arrow, the offset −anchor height moves the popup's top from the anchor's
            // bottom to its top, and the top padding pushes the body below the anchor. With a down
            // arrow, −height puts the popup's bottom on the anchor's bottom. Either way the popup
            // overlaps the anchor, which onDraw repaints.
            update(
                anchorView, 0,
                if (tooltipView.arrowPointingUp) -anchorView.measuredHeight else -height,
                width, height
            )
        }
    }
    // A zero delay still defers the work to a later pass of the main thread's message queue
    // instead of running it inline.
    anchorView.postDelayed(showPopupTask, 0)
    return showPopupTask
}

/**
 * Bubble-shaped content view of a tooltip popup. Its padding reserves room for the arrow and the
 * anchor, a touch there reports onClickOutside, and the two buttons forward to replaceable click
 * listeners.
 */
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
    /**
     * Fill paint for the bubble path; init replaces its white colour with boxBackground.
     */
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
     * Both setters recompute the padding, because the padding on the arrow side depends on the
     * anchor's height and on the arrow direction.
     */
    var anchorView: View? = null
        set(value) {
            field = value
            updatePadding()
        }

    var arrowPointingUp = false
        set(value) {
            field = value
            updatePadding()
        }

    var onClickOutside: () -> Unit = {}
    /**
     * The buttons' own listeners call through these properties, so a new step only reassigns the
     * lambdas.
     */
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

    /**
     * The colour service and preference manager come from the closest DI container of the view's
     * context.
     */
    private val di: DI by closestDI()
    private val colorService: IColorService = di.direct.instance()
    private val preferenceManager: IPreferenceManager = di.direct.instance()

    init {
        elevation = 32f

        // LinearLayout skips onDraw by default; this turns on the bubble and anchor drawing.
        setWillNotDraw(false)

        outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(
                    view: View,
                    outline: Outline,
                ) {
                    // Outline.setPath exists only from API 30; on older versions the outline is
                    // left unset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.setPath(backgroundPath)
                    }
                }
            }

        paint.color = di.direct.instance<IColorService>().getColor("boxBackground")

        binding.balloonFilledButton.setOnClickListener { filledClickListener() }
        binding.balloonOutlinedButton.setOnClickListener { outlinedClickListener() }

        binding.balloonFilledButton.updateDrawable {
            setColor(colorService.getColor("primaryColor"))
        }

        // The outlined button's text and its 1 dp stroke use primaryIconText in dark mode and
        // primaryColor otherwise, over a boxBackground fill.
        val color =
            colorService.getColor(
                if (isDarkMode(preferenceManager)) {
                    "primaryIconText"
                } else {
                    "primaryColor"
                },
            )

        binding.balloonOutlinedButton.setTextColor(color)

        binding.balloonOutlinedButton.updateDrawable {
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
                // Coordinates are local to this view. The padding includes the arrow area and the
                // repainted anchor, so tapping the anchor also reports onClickOutside. Returning
                // true consumes every touch that reaches this listener.
                if (x < paddingLeft || x > width - paddingRight || y < paddingTop || y > height - paddingBottom) {
                    onClickOutside()
                }
            }
            true
        }
    }

    fun setTitle(title: String?) {
        // Null hides the title; otherwise it is shown bold at size 22 in primaryLink.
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

    /**
     * Null hides the button; the typeface is set in either case.
     */
    fun setFilledButtonText(text: String?) {
        binding.balloonFilledButton.visibility = if (text == null) View.GONE else View.VISIBLE
        binding.balloonFilledButton.typeface = TypefaceCache.getTypeface(context, "semibold")
        binding.balloonFilledButton.text = text
    }

    fun setOutlinedButtonText(text: String?) {
        binding.balloonOutlinedButton.visibility = if (text == null) View.GONE else View.VISIBLE
        binding.balloonOutlinedButton.typeface = TypefaceCache.getTypeface(context, "semibold")
        binding.balloonOutlinedButton.text = text
    }

    /**
     * Left and right are 18 dp. The arrow side gets arrowHeight + anchor height + 8 dp and the
     * opposite side 16 dp. At density 2 with an up arrow and a 96 px anchor: top = 28 + 96 + 16 =
     * 140 and bottom = 32. Until anchorView is set, its height counts as 0.
     */
    private fun updatePadding() {
        val left =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                18f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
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

    /**
     * Starts at 100 dp. A change rebuilds the path only once the view has a width; before that,
     * onSizeChanged builds the path from the latest value.
     */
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

    /**
     * Rebuilds backgroundPath as a rounded rectangle over the padded content area, with a
     * triangular arrow of arrowHeight pointing out of the top or bottom edge into the padding.
     * Corners beside the arrow shrink their radius to the gap between the arrow root and the side.
     * The method reads padding, size and cornerRadius.
     */
    internal fun updatePath() {
        backgroundPath.reset()

        bounds.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            width.toFloat() - paddingRight,
            height.toFloat() - paddingBottom,
        )

        // The arrow centre is clamped so the whole arrow base stays on the body. For example, with
        // arrowWidth 52 px (26 dp at density 2) it is kept between bounds.left + 27 and bounds.right - 27.
        val arrowCenterX = arrowCenterX.coerceIn(bounds.left + arrowWidth / 2f + 1, bounds.right - arrowWidth / 2 - 1)
        val leftArrowRoot = arrowCenterX - arrowWidth / 2
        val rightArrowRoot = arrowCenterX + arrowWidth / 2

        // Upper left
        var radius = if (arrowPointingUp) min(cornerRadius.toFloat(), leftArrowRoot - bounds.left) else cornerRadius.toFloat()
        // With forceMoveTo false, arcTo joins each arc to the previous point with a straight edge,
        // and the first call starts the path. Each arc sweeps 90° of an oval that is radius wide
        // and high at that corner.
        backgroundPath.arcTo(bounds.left, bounds.top, bounds.left + radius, bounds.top + radius, 180f, 90f, false)

        // The up arrow is placed along the top edge between the two upper arcs, with its tip
        // arrowHeight above bounds.top.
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

        // The tip of the down arrow sits arrowHeight below bounds.bottom, inside the bottom
        // padding.
        if (!arrowPointingUp) {
            backgroundPath.lineTo(leftArrowRoot, bounds.bottom)
            backgroundPath.lineTo(arrowCenterX, bounds.bottom + arrowHeight)
            backgroundPath.lineTo(rightArrowRoot, bounds.bottom)
        }

        // Lower left
        radius = if (!arrowPointingUp) min(cornerRadius.toFloat(), leftArrowRoot - bounds.left) else cornerRadius.toFloat()
        backgroundPath.arcTo(bounds.left, bounds.bottom - radius, bounds.left + radius, bounds.bottom, 90f, 90f, false)

        backgroundPath.close()
    }

    /**
     * Declared after init but set during construction, before any layout can call updatePath.
     */
    private val cornerRadius =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            Resources.getSystem().displayMetrics,
        ).roundToInt()

    /**
     * Fills the anchor's area behind the repainted anchor so the dim and the bubble do not show
     * through its transparent parts.
     */
    private val backgroundPaint =
        Paint().apply {
            color = colorService.getColor("boxBackground")
        }

    /**
     * onDraw runs before LinearLayout draws its children, so the path lies under the title, text
     * and buttons.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(backgroundPath, paint)

        anchorView?.let { anchor ->
            // Draw the anchor on top of the tooltip at its on-screen position
            val (x, y) = anchor.getGlobalPosition() - getGlobalPosition()
            // The offset is the anchor's screen position minus this view's; an anchor at (600,
            // 400) and a view at (240, 400) give a translation of (360, 0).
            canvas.withTranslation(x, y) {
                canvas.drawRect(0f, 0f, anchor.width.toFloat(), anchor.height.toFloat(), backgroundPaint)
                anchor.draw(canvas)
            }
        }
    }
}
