/*
 * Sets the preferred text track on the manager's local player state. An Active state is replaced
 * with the result of activeTextTrack for the given track, while an Initial state stays as it is.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.update
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.activeTextTrack
import se.norsazo.player.common.model.tracks.Track

internal class SetPreferenceTrackUpdate(
    private val manager: PlayerManager,
) : Function1<Track, Unit> {

    override fun invoke(track: Track) {
        manager.playerStateLocal.update { state ->
            when (state) {
                PlayerState.Initial -> state
                is PlayerState.Active -> activeTextTrack(state, track)
            }
        }
    }
}
