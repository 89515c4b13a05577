package se.norsazo.svti.android.nyhetsapp.compose

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme

fun Modifier.background(color: ColorScheme): Modifier = composed {
    // composed allows reading LocalColorService; colors are looked up by enum name.
    val colorService = LocalColorService.current
    this.background(colorService.getComposeColor(color.name))
}
