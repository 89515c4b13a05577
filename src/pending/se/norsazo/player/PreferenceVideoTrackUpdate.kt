/*
 * Records a chosen video track in PlayerManager's playerStateLocal through update. An Initial
 * state is returned unchanged, so the track is dropped unless the state is already Active.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.update
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.activeVideoTrack
import se.norsazo.player.common.model.tracks.Track

private class PreferenceVideoTrackUpdate(val outer: PlayerManager) : (Track.VideoTrack) -> Unit {
    override fun invoke(track: Track.VideoTrack) = outer.playerStateLocal.update {
        when (it) {
            PlayerState.Initial -> it
            is PlayerState.Active -> it.activeVideoTrack(track)
        }
    }
}
