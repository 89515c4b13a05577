/*
 * A ViewPager whose swiping can be turned off. While it is disabled, or when ViewPager throws
 * IllegalArgumentException during touch handling, the event is reported as not handled.
 */
package se.norsazo.svti.android.nyhetsapp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ViewPagerFixed : ViewPager {

    private var innerEnabled = true
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returns false, so the event is not consumed.
     */
    override fun onTouchEvent(ev: MotionEvent) = if (innerEnabled) {
        try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
    } else {false}

    override fun onInterceptTouchEvent(ev: MotionEvent) = if (innerEnabled) {
        try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
    } else {false}

    fun setPagingEnabled(enabled: Boolean) {
        this.innerEnabled = enabled
    }
}
