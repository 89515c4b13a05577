package se.norsazo.svti.android.nyhetsapp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Wraps a horizontally scrolling child (a carousel) inside a ViewPager2 page: while the child can
 * still scroll the way the finger moves, the pager is kept from taking the gesture.
 */
class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    private val parentPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val pager = parentPager ?: return
        val orientation = pager.orientation
        val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
        // Nothing to arbitrate when the child cannot scroll along the pager's axis at all.
        if (!canChildScroll(horizontal, -1f) && !canChildScroll(horizontal, 1f)) return

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                val along = if (horizontal) abs(dx) else abs(dy)
                val across = if (horizontal) abs(dy) else abs(dx)
                if (along > touchSlop || across > touchSlop) {
                    if (across > along) {
                        // A gesture across the pager's axis is not the child's or the pager's.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        val delta = if (horizontal) dx else dy
                        parent.requestDisallowInterceptTouchEvent(canChildScroll(horizontal, delta))
                    }
                }
            }
        }
    }

    private fun canChildScroll(horizontal: Boolean, delta: Float): Boolean {
        val direction = -Math.signum(delta).toInt()
        return if (horizontal) {
            child?.canScrollHorizontally(direction) ?: false
        } else {
            child?.canScrollVertically(direction) ?: false
        }
    }
}
