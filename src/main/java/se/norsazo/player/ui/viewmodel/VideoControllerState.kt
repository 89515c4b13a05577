/*
 * Immutable controller UI state, where each transition returns a modified copy.
 */
package se.norsazo.player.ui.viewmodel

data class VideoControllerState(
    val controllerVisibility: Boolean,
    val liveEdgePositionPx: Float = 0F,
    val scrubPositionPx: Float = 0F,
    val scrubPositionMillis: Long = 0,
    val thumbnailVisibility: Boolean = false,
    private val keepControllersVisible: Boolean = false,
) {
    fun showController() = copy(
        controllerVisibility = true,
    )

    fun hideController() = copy(
        controllerVisibility = false,
    )

    /**
     * Hides only when keepControllersVisible is false.
     */
    fun tryHide() = copy(
        controllerVisibility = keepControllersVisible,
    )

    /**
     * A hidden controller is always shown, while a visible one stays visible if
     * keepControllersVisible is true.
     */
    fun tryToggleController() = copy(
        controllerVisibility = !controllerVisibility || keepControllersVisible,
    )
}
