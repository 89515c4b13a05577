/*
 * Lists the nine box alignment positions, top, center or bottom paired with start, center or end,
 * as serializable singletons.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class BoxAlignment : Alignment() {
    @Serializable
    data object TopStart : BoxAlignment()

    @Serializable
    data object TopCenter : BoxAlignment()

    @Serializable
    data object TopEnd : BoxAlignment()

    @Serializable
    data object CenterStart : BoxAlignment()

    @Serializable
    data object Center : BoxAlignment()

    @Serializable
    data object CenterEnd : BoxAlignment()

    @Serializable
    data object BottomStart : BoxAlignment()

    @Serializable
    data object BottomCenter : BoxAlignment()

    @Serializable
    data object BottomEnd : BoxAlignment()

    companion object
}
