/*
 * Sorts the current screen width and height in dp into compact, medium and expanded classes for
 * adaptive layouts. Reading LocalConfiguration makes callers recompose when the configuration
 * changes.
 */
package se.norsazo.player.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.norsazo.player.ui.utils.WindowInfo.WindowType.Compact
import se.norsazo.player.ui.utils.WindowInfo.WindowType.Expanded
import se.norsazo.player.ui.utils.WindowInfo.WindowType.Medium

data class WindowInfo(
    val widthInfo: WindowType,
    val heightInfo: WindowType,
    val widthDp: Dp,
    val heightDp: Dp,
) {
    /**
     * Different types on window dimensions.
     */
    sealed class WindowType {
        object Compact : WindowType()
        object Medium : WindowType()
        object Expanded : WindowType()
    }
}

/**
 * Returns the [WindowInfo] for the current configuration and recomposes upon a configuration change
 */
@Composable
fun currentWindowInfo() = LocalConfiguration.current.run {
    WindowInfo(
        widthInfo = when {
            // Bounds are exclusive, so a width of 600 dp is Medium and 840 dp is Expanded.
            screenWidthDp < 600 -> Compact
            screenWidthDp < 840 -> Medium
            else -> Expanded
        },
        heightInfo = when {
            // Heights use their own bounds: 479 dp is Compact, 480 dp is Medium and 900 dp is
            // Expanded.
            screenHeightDp < 480 -> Compact
            screenHeightDp < 900 -> Medium
            else -> Expanded
        },
        widthDp = screenWidthDp.dp,
        heightDp = screenHeightDp.dp
    )
}
