/*
 * Shows the picture-in-picture button in the top bar only while the player state reports no error,
 * recomposing as that state changes.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun RowScope.TopBarActions(activity: VideoActivity) {
    val hasError = activity.player.playerState.collectAsState().value.hasError

    if (!hasError) {
        activity.PIPButton {
            // Controls are hidden before entering picture-in-picture.
            activity.playerControllerViewModel.hideControllers()
            activity.enterPictureInPicture()
        }
    }
}
