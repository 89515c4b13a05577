/*
 * Composes a single pager page as the manager's video screen with a player controller on top,
 * whose parts are taken from the activity.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.Composable
import se.norsazo.player.PlayerManager
import se.norsazo.player.ui.screen.PlayerController
import unnamed.VideoScreen

@Composable
fun videoPageContent(manager: PlayerManager, activity: VideoPlaylistActivityV2, page: Int) {
    // The controller and its top bar share the activity's single playerControllerViewModel
    // instance.
    VideoScreen(
        player =  manager
    ) {
        // Progress and top bar are built for this manager and page.
        PlayerController(
            manager,
            viewModel = activity.playerControllerViewModel,
            progress = activity.progressView(manager, page),
            onNext = {},
            topBar = activity.topBar(manager,
            activity.playerControllerViewModel
            ),
            bottomBar = {}
        )
    }
}
