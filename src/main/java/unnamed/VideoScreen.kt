package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import se.norsazo.player.common.MediaPlayer

/**
 * The player's video with content (its controls) drawn over it. The video view has no controller
 * of its own; it is handed the player's active media3 player again whenever the player's state
 * changes, so a player attached or switched (casting) after the first composition still shows.
 */
@Composable
fun VideoScreen(
    player: MediaPlayer,
    modifier: Modifier = Modifier,
    showBuffering: ShowBuffering = ShowBuffering.WhenPlaying,
    content: @Composable BoxScope.() -> Unit = {},
) {
    val playerState by player.playerState.collectAsState()
    Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> PlayerView(context).apply { useController = false } },
            update = { view ->
                view.setShowBuffering(
                    when (showBuffering) {
                        ShowBuffering.Never -> PlayerView.SHOW_BUFFERING_NEVER
                        ShowBuffering.WhenPlaying -> PlayerView.SHOW_BUFFERING_WHEN_PLAYING
                        ShowBuffering.Always -> PlayerView.SHOW_BUFFERING_ALWAYS
                    }
                )
                if (playerState.isActive) player.setVideoView { view.player = it }
            },
            onRelease = { view -> view.player = null },
        )
        content()
    }
}
