package se.norsazo.svti.android.nyhetsapp.view.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import se.norsazo.svti.android.nyhetsapp.util.Constant

class ScrollAwareWebView : WebView {

    private var onScrollChangedCallback: OnScrollChangedCallback? = null

    interface OnScrollChangedCallback {
        fun onScroll(l: Int, t: Int)
        fun onTop()
        fun notOnTop()
    }

    /**
     * The nearest ViewPager2 ancestor of this web view, or null if there is none.
     */
    private val pagerParent by lazy {
        // Resolved once on first access; if the view is not attached then, null stays cached.
        var parent = parent
        while (parent != null) {
            if (parent is ViewPager2) {
                break
            }
            parent = parent.parent
        }

        parent as? ViewPager2
    }

    constructor(context: Context) : super(context) {
        // This switch is static, so it enables debugging for every WebView in the process.
        if (Constant.debug) setWebContentsDebuggingEnabled(true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        if (Constant.debug) setWebContentsDebuggingEnabled(true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        if (Constant.debug) setWebContentsDebuggingEnabled(true)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
    ) {
        // An overscroll means the page hit an edge, so the pager gets input back.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Always re-enable the pager's user input
        pagerParent?.isUserInputEnabled = true
    }

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int,
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        // These callbacks fire on every scroll change, so onTop and notOnTop repeat.
        onScrollChangedCallback?.onScroll(l, t)

        // Tell the callback whether the web view is scrolled to the top
        if (t == 0) {
            onScrollChangedCallback?.onTop()
        } else {
            onScrollChangedCallback?.notOnTop()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pager input stays off from touch down until up, cancel or an overscroll, so drags reach
                // the page.
                pagerParent?.isUserInputEnabled = false
                // Nudge the scroll position just below the top
                if (scrollY <= 0) {
                    // Moving to 1 px triggers onScrollChanged, which reports notOnTop.
                    scrollTo(0, 1)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pagerParent?.isUserInputEnabled = true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnScrollChangedCallback(onScrollChangedCallback: OnScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback
    }
}
