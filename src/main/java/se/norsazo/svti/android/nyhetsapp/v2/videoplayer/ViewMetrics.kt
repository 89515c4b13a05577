package se.norsazo.svti.android.nyhetsapp.v2.videoplayer

/**
 * The screen's size in pixels and the height of the toolbar above the content, from which the
 * coordinator sizes its player view.
 */
data class ViewMetrics(val widthPixels: Int, val heightPixels: Int, val toolbarHeight: Int) {

    /**
     * The height of a view that spans the screen's width less sideMargin on each side and shows a
     * video of childAspectRatio (width / height), at most the screen's height below the toolbar.
     */
    fun getViewHeightFor(childAspectRatio: Float, sideMargin: Int?): Int {
        val width = widthPixels - 2 * (sideMargin ?: 0)
        return minOf((width / childAspectRatio).toInt(), heightPixels - toolbarHeight)
    }
}
