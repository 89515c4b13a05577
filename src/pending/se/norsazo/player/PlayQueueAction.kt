/*
 * Starts playback from a queue: when the state's queue differs from the current queue, the manager
 * handles it; otherwise the player seeks to index at startPosition.
 */
package se.norsazo.player

import androidx.media3.common.Player
import kotlin.jvm.internal.Ref
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.tracks.MediaTrack

internal class PlayQueueAction(
    private val state: PlayerState,
    private val currentQueue: Ref.ObjectRef<List<MediaTrack>?>,
    private val manager: PlayerManager,
    private val currentIndex: Ref.IntRef,
    private val startPosition: Long,
    private val index: Int
) : (Player) -> Unit {
    override fun invoke(player: Player) {
        // Uses equals on the lists, so a new list with the same tracks counts as unchanged.
        if (state.queue != currentQueue.element) {
            manager.handleQueue(player, currentIndex.element, currentQueue.element, startPosition)
        } else {
            player.seekTo(index, startPosition)
        }
    }
}
