package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.norsazo.player.PlayerManager
import se.norsazo.player.ui.viewmodel.VideoControllerViewModel
import se.norsazo.svti.android.nyhetsapp.R

/**
 * Top bar of the video player screen, shown while the player controls are visible.
 * It displays two icon buttons on a dark gradient.
 *
 * @param controllerViewModel The ViewModel for controlling the video player.
 * @param activity The VideoPlaylistActivityV2 instance hosting the top bar.
 * @param player The video player instance in PlayerManager
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TopBarContent(
    controllerViewModel: VideoControllerViewModel,
    activity: VideoPlaylistActivityV2,
    player: PlayerManager,
) {
    // Collecting the state here recomposes the bar on each emission, so visibility tracks
    // controllerVisibility.
    val viewstate = controllerViewModel.state.collectAsState().value
    val isVisible = viewstate.controllerVisibility

    // When controllerVisibility turns false, the row fades and slides out, then leaves
    // composition.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn() + slideInVertically(),
        exit = fadeOut() + slideOutVertically(),
    ) {
        // The gradient runs from 70% opaque black at the top edge to fully transparent at the
        // bottom.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.7f), Color.Transparent)),
                    ).padding(top = 22.dp),
            // To push other composable to the border
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(onClick = FinishAction(activity)) {
                // White whatever the theme, fixed at 24 dp.
                Icon(
                    painter = painterResource(id = R.drawable.icon_close),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                )
            }
            // The mute toggle and its icon follow the player's mute setting; the 4 dp end padding
            // keeps it off the edge.
            IconButton(onClick = MuteToggleAction(player, activity), modifier = Modifier.padding(end = 4.dp)) {
                MuteIconContent(player).invoke()
            }
        }
    }
}
