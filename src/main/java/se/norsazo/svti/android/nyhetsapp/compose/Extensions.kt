package se.norsazo.svti.android.nyhetsapp.compose

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme

fun Modifier.background(color: ColorScheme): Modifier = composed {
    // composed allows reading localColorService; colors are looked up by enum name.
    val colorService = localColorService.current
    this.background(colorService.getComposeColor(color.name))
}
