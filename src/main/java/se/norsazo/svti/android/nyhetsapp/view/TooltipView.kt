package se.norsazo.svti.android.nyhetsapp.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import kotlin.math.min
import kotlin.math.roundToInt
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

fun showTooltips(
    id: String,
    tooltips: List<Tooltip>,
    preferenceManager: IPreferenceManager,
    activity: Activity?
) {
    if(preferenceManager.contextualOnboarding.contains(id) || activity?.isFinishing == true)
        return
    val popupWindow = createTooltipPopupWindow(tooltips.first().anchorView.context)
    val tooltipQueue = tooltips.toMutableList()
    // first() throws on an empty list. The queue keeps the remaining steps.
    popupWindow.showNextTooltip(activity, tooltipQueue, tooltipQueue.removeFirst())
    // Every dismissal path records the id, so the sequence is not shown again.
    popupWindow.setOnDismissListener {
        preferenceManager.contextualOnboarding = preferenceManager.contextualOnboarding + id
    }
}

private fun PopupWindow.showNextTooltip(activity: Activity?, queue: MutableList<Tooltip>, tooltip: Tooltip) {
    showTooltipPopup(tooltip.anchorView, activity) { tooltipView ->
        tooltipView.visibility = View.VISIBLE
        tooltipView.title = tooltip.title
        tooltipView.body = tooltip.text
        tooltipView.filledButtonText = if (queue.isNotEmpty()) "Nästa" else "Det var allt!"
        tooltipView.setFilledClickListener {
            val next = queue.removeFirstOrNull()
            if(next != null) {
                // Hide the current tooltip while the popup moves on to the next anchor
                tooltipView.visibility = View.INVISIBLE
                // The same window is reused and update() moves it to the next anchor.
                next.anchorView.postDelayed({
                    showNextTooltip(activity, queue, next)
                }, 300)
            } else
                dismiss()
        }
        tooltipView.outlinedButtonText = "Stäng"
        tooltipView.setOutlinedClickListener {
            dismiss()
        }
    }
}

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
    val temp = Runnable {
        // Checked when the runnable runs, not when it is posted.
        if(!preferenceManager.contextualOnboarding.contains(id) && activity?.isFinishing != true) {
            val popupWindow = createTooltipPopupWindow(anchorView.context)
            popupWindow.showTooltipPopup(anchorView, activity) { tooltipView ->
                tooltipView.title = title
                tooltipView.body = body
                tooltipView.outlinedButtonText = buttonOutlineText
                tooltipView.filledButtonText = buttonFilledText
                tooltipView.setFilledClickListener {
                    onButtonFilledClicked?.invoke()
                    popupWindow.dismiss()
                }
                tooltipView.setOutlinedClickListener {
                    onButtonOutlinedClicked?.invoke()
                    popupWindow.dismiss()
                }
            }
            popupWindow.setOnDismissListener {
                preferenceManager.contextualOnboarding = preferenceManager.contextualOnboarding + id
            }
        }
    }
    anchorView.postDelayed(temp, delay)
    // Callers can pass this runnable to removeCallbacks to cancel it before the delay.
    return temp
}

fun View.getGlobalPosition(): PointF {
    val location = intArrayOf(0, 1)
    this.getLocationOnScreen(location)
    return PointF(location[0].toFloat(), location[1].toFloat())
}

private fun createTooltipPopupWindow(context: Context): PopupWindow {
    // The holder lets the outside-click lambda reach the window created after it.
    var popupWindow: PopupWindow? = null
    val tooltipView = TooltipView(context).apply {
        setOnClickOutside {
            popupWindow?.dismiss()
        }
    }
    val window = PopupWindow(tooltipView).apply {
        animationStyle = 0
        isOutsideTouchable = true
        // Focusable so the popup takes touches and key events.
        isFocusable = true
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

private fun PopupWindow.showTooltipPopup(anchorView: View, activity: Activity?, block: (tooltipView: TooltipView) -> Unit): Runnable {
    val temp = Runnable {
        if(activity?.isFinishing != true) {
            val context = anchorView.context
            val tooltipView = contentView as? TooltipView
                ?: return@Runnable
            // The popup must be shown before dimBehind, because the root view has WindowManager
            // params only once it is attached.
            showAsDropDown(anchorView)
            dimBehind()
            block(tooltipView)
            tooltipView.anchorView = anchorView
            val globalPosition = anchorView.getGlobalPosition()
            // An anchor in the top half gets the popup below it, with the arrow pointing up.
            tooltipView.arrowPointingUp =
                globalPosition.y < context.resources.displayMetrics.heightPixels / 2
            // Width is 420 dp, capped at the screen width.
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
            // Arrow x is the anchor's centre minus the popup's left edge, which is clamped to keep
            // the popup on screen. For example, with 1080 px screen, 840 px width, anchor x 600
            // and width 100: 600 + 50 - min(600, 240) = 410.
            tooltipView.arrowCenterX =
                (globalPosition.x + anchorView.width / 2 - min(
                    globalPosition.x.toInt(),
                    context.resources.displayMetrics.widthPixels - tooltipView.measuredWidth
                ))
            val height = tooltipView.measuredHeight
            // Offsets are relative to the anchor's bottom-left. Above the midline the popup is
            // lifted by the anchor height, otherwise by its own height.
            update(
                anchorView, 0,
                if (tooltipView.arrowPointingUp) -anchorView.measuredHeight else -height,
                width, height
            )
        }
    }
    // Posting defers the work until the anchor has been laid out.
    anchorView.postDelayed(temp, 0)
    return temp
}
