/*
 * Draws a player control's drawable resource through Material's Icon, always tinting it white
 * whatever colours the drawable has.
 */
package se.norsazo.player.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * A player control's icon: a drawable tinted white.
 */
@Composable
fun PlayerIcon(
    @DrawableRes id: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
) {
    // A null contentDescription leaves the icon unannounced by accessibility services.
    Icon(painter = painterResource(id), contentDescription = contentDescription, modifier = modifier, tint = Color.White)
}
