@file:JvmName("IColorHandlerKt")

package render

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

val localColorHandler = staticCompositionLocalOf<IColorHandler> {
    error("CompositionLocal localColorHandler not present")
}

fun String.fromHexColorToComposeColor(): Color {
    val alpha = -0x1000000L
    var colorString = this
    if (this.contains("#")) {
        colorString = this.drop(1)
    }

    // Non-hex input throws NumberFormatException.
    var colorInt = colorString.toLong(16)

    if (colorString.length == 6) {
        // Six digits carry no alpha, so full opacity is added: "#FF0000" becomes 0xFFFF0000. Eight
        // digits keep theirs.
        colorInt = colorInt.or(alpha)
    }

    return Color(colorInt)
}

fun IColorHandler.getComposeColor(colorName: String) : Color {
    return getHexColor(colorName).fromHexColorToComposeColor()
}
