/*
 * Wraps any composable content in a dark Material theme built from a fixed color palette and the
 * TypographyMobile styles of the type file. The content is then placed in a Box with a black
 * background and top-start alignment, so children stack from the top-left corner.
 */
package se.norsazo.player.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Built once when the file loads. Any color role not listed here keeps the value darkColors gives
 * it.
 */
private val ColorPalette = darkColors(
    primary = Color(0xFF00C800),
    primaryVariant = Color(0xFFE6EBEB),
    secondary = Color(0x26E6EBEB),
    background = Color.Black,
    surface = Color(0xFE171A1A),
    onPrimary = Color.Black,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black
)

@Composable
fun SvtTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = ColorPalette,
        typography = TypographyMobile,
        content = {
            Box(
                modifier = Modifier
                    .background(Color.Black),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        })
}
