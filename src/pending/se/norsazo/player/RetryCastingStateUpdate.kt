/*
 * Applies a fresh Video to the manager's local player state and returns the resulting state. When
 * invoked with a Player, it updates an Active state in place with the video's queue item and
 * playing state. For a video that has started live, it also hands the queue back to that player.
 * An Initial state is returned unchanged.
 */
package se.norsazo.player

import androidx.media3.common.Player
import kotlinx.coroutines.flow.updateAndGet
import se.norsazo.player.client.Video
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.settings.updatePlayingState
import se.norsazo.player.settings.updateQueueItem

internal class RetryCastingStateUpdate(
    private val manager: PlayerManager,
    private val currentMedia: MediaTrack,
    private val video: Video,
) : Function1<Player, PlayerState> {

    override fun invoke(player: Player): PlayerState =
        manager.playerStateLocal.updateAndGet { state ->
            when (state) {
                // There is no active session yet, so there is nothing to update.
                PlayerState.Initial -> state
                is PlayerState.Active -> {
                    val active = updatePlayingState(
                        state,
                        video,
                        updateQueueItem(state, currentMedia.svtId, video),
                    )
                    // A live stream that has started needs the queue handed to the player again
                    if (video.hasStartedLive()) {
                        manager.handleQueue(player, active.currentMediaIndex, active.queue)
                    }
                    active
                }
            }
        }
}
