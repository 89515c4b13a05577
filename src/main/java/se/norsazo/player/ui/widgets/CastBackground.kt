/*
 * Draws a full-screen backdrop for the player's current media: the item's image, cropped to fill,
 * under a half-transparent black layer. It recomposes on every player state emission and draws
 * nothing when no media is current.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import se.norsazo.player.common.MediaPlayer

@Composable
fun CastBackground(player: MediaPlayer) {
    val state by player.playerState.collectAsState()
    val mediaItem = state.currentMedia
    if (mediaItem != null) {
        Box(modifier = Modifier.fillMaxSize()) {
            AsyncImage(
                model = mediaItem.imageUri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn after the image so the 50% black layer sits on top and darkens it.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }
    }
}
