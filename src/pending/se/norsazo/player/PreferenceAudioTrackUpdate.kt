/*
 * Records a chosen audio track in PlayerManager's playerStateLocal through update. An Initial
 * state is returned unchanged, so the track is dropped until the state is Active.
 */
package se.norsazo.player

import kotlinx.coroutines.flow.update
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.activeAudioTrack
import se.norsazo.player.common.model.tracks.Track

private class PreferenceAudioTrackUpdate(val outer: PlayerManager) : (Track) -> Unit {
    override fun invoke(track: Track) = outer.playerStateLocal.update {
        when (it) {
            PlayerState.Initial -> it
            is PlayerState.Active -> it.activeAudioTrack(track)
        }
    }
}
