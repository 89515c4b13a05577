/*
 * Shows a countdown overlay for media that has not started yet. CountDownView collects the
 * player's state, passes a blurred cover image of the current media item into CountDownAnimation,
 * and centres a start-time caption over it. CountDownAnimation steps a remembered progress value
 * from a LaunchedEffect. It reads the background's constraints to find the canvas size and centre,
 * then draws black around or inside a growing slanted slash.
 */
package se.norsazo.player.ui.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.util.formatPrettyVideoDate
import se.norsazo.player.ui.R
import java.time.Duration
import java.time.Instant

@Composable
fun BoxScope.CountDownView(player: MediaPlayer, startTime: Long?) {
    // Reading the collected state here recomposes the view, and so reloads the image, whenever the
    // player state changes.
    val playerState = player.playerState.collectAsState().value
    CountDownAnimation(
        modifier = Modifier.fillMaxSize().clipToBounds(),
        backgroundImage = {
            AsyncImage(
                model = playerState.currentMediaItem().imageUri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().align(Alignment.Center).blur(10.dp),
                contentScale = ContentScale.Fit,
            )
        }
    )
    // Draws no caption when startTime is null. Any start more than one minute ahead shows the
    // formatted date; anything nearer, including a past start, shows the "soon" text.
    startTime?.let { inMillis ->
        val text = if (Duration.between(Instant.now(), Instant.ofEpochMilli(inMillis)) > Duration.ofMinutes(1)) {
            val date = Instant.ofEpochMilli(inMillis)
            stringResource(id = R.string.stream_starting_x_time, formatPrettyVideoDate(date))
        } else {
            stringResource(R.string.stream_starting_soon)
        }

        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2
        )
    }
}

@Composable
fun CountDownAnimation(
    modifier: Modifier = Modifier,
    backgroundImage: @Composable () -> Unit
) {
    val path by remember { mutableStateOf(Path()) }
    var animationPercentage by remember { mutableStateOf(0f) }
    var inflatingImage by remember { mutableStateOf(false) }
    var imageWidth by remember { mutableStateOf(0) }
    var imageHeight by remember { mutableStateOf(0) }

    var movePerFrame by remember { mutableStateOf(MOVE_PER_FRAME_DEFAULT) }
    var slashCenterX by remember { mutableStateOf(0f) }
    var slashCenterY by remember { mutableStateOf(0f) }

    // movePerFrame is the effect key, and each run assigns it a new value, so every step restarts
    // the effect; this loop runs for as long as the composable stays in composition.
    LaunchedEffect(movePerFrame) {
        if (animationPercentage < 100) {
            // Example: the first step turns 0.00066667 into 0.00069333 and adds that to
            // animationPercentage.
            movePerFrame += (movePerFrame * 0.04f) // accelerates the change 4% per frame
            if (animationPercentage > 0.2 && animationPercentage < 0.3) {
                movePerFrame += (movePerFrame * 0.025f) // 2.5% more
            } else if (animationPercentage > 0.3) {
                movePerFrame += (movePerFrame * 0.05f) // 5% more
            }
            animationPercentage += movePerFrame // the percentage that the slash is animated
        } else {
            animationPercentage = 0f
            inflatingImage = !inflatingImage
            movePerFrame = MOVE_PER_FRAME_DEFAULT
        }
        delay(FPS.toLong())
    }

    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Assumes backgroundImage emits at least one layout node. It records the maximum
        // constraints as the image size and the slash centre, and places the child at the origin.
        Layout(content = backgroundImage, Modifier.align(Alignment.Center)) { measurables, constraints ->
            imageHeight = constraints.maxHeight
            imageWidth = constraints.maxWidth
            slashCenterX = (imageWidth / 2f)
            slashCenterY = (imageHeight / 2f)
            layout(constraints.maxWidth, constraints.maxHeight) {
                measurables[0].measure(constraints).placeRelative(0, 0)
            }
        }

        Canvas(modifier = Modifier.fillMaxSize().clipToBounds()) {
            // Example: at width 1000, height 600 and progress 0.1, slashWidth is 37.3 + 60 = 97.3
            // and slashHeight is about 257.1.
            val slashWidth =
                (imageWidth * animationPercentage) * SLASH_WIDTH_CONSTANT +
                imageHeight * animationPercentage
            val slashHeight = SLASH_BOX_WIDTH_CONSTANT * slashWidth

            // Reuses the one remembered Path on every draw, so it must be reset before the new
            // outline is built.
            path.reset()
            // Builds a parallelogram. The bottom edge runs slashWidth rightward from (cx -
            // slashHeight/2, cy + slashHeight*1.667/2), and the top edge is the same edge mirrored
            // through the centre.
            path.moveTo(slashCenterX - (slashHeight / 2), slashCenterY + ((slashHeight * SLASH_BOX_HEIGHT_CONSTANT) / 2))
            path.lineTo(slashCenterX - (slashHeight / 2) + slashWidth, slashCenterY + ((slashHeight * SLASH_BOX_HEIGHT_CONSTANT) / 2))
            path.lineTo(slashCenterX + (slashHeight / 2), slashCenterY - ((slashHeight * SLASH_BOX_HEIGHT_CONSTANT) / 2))
            path.lineTo(slashCenterX + (slashHeight / 2) - slashWidth, slashCenterY - ((slashHeight * SLASH_BOX_HEIGHT_CONSTANT) / 2))
            path.close()

            // Difference (the initial mode) paints black everywhere except the slash, showing the
            // image through it. Intersect paints black only inside the slash.
            clipPath(path, clipOp = if (inflatingImage) ClipOp.Intersect else ClipOp.Difference) {
                drawRect(Color.Black)
            }
        }
    }
}

/**
 * Scales the slash's vertical half-extent relative to slashHeight when its corners are placed.
 */
private const val SLASH_BOX_HEIGHT_CONSTANT = 1.6669145f // Helps the slash bending
private const val SLASH_BOX_WIDTH_CONSTANT = 2.642436f // Stretches the slash
private const val SLASH_WIDTH_CONSTANT = 0.37288135f // The percentage increase of the slash width against the imageWidth
private const val MOVE_PER_FRAME_DEFAULT = 0.00066666666f // Initial growth of the slash per frame
private const val FPS = 16 // Delay between animation frames in milliseconds
