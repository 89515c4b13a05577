package se.norsazo.svti.android.nyhetsapp.view.fragment

/**
 * An interface for scroll to top behavior.
 */
interface IScrollToTop {
    /**
     * Triggers scrolling to top of the active fragment.
     */
    fun scrollTop()

    /**
     * Determines if scrolling to top is possible currently.
     *
     * @return true if scrolling to top is possible.
     */
    fun canScrollToTop(): Boolean
}
