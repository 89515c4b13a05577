/*
 * Icon button showing the picture-in-picture drawable that calls the given callback on each click.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import se.norsazo.player.ui.R

@Composable
fun PIPButton(onPictureInPicture: () -> Unit) {
    IconButton(onClick = { onPictureInPicture() }) {
        PlayerIcon(R.drawable.ic_pip_button)
    }
}
