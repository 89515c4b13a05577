package se.norsazo.player

import android.app.PendingIntent
import android.content.Context
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.tracks.AvailableTracks

/**
 * The player-facing steps a player manager takes, each given the player that is active now: the
 * local one or, while casting, the cast one.
 */
abstract class BasePlayerManager {
    abstract fun createPlayer(context: Context, notificationTapIntent: PendingIntent?)

    abstract fun handlePlaybackSettings(player: Player, state: SettingsState.Active)

    abstract fun handleAnalyticsSettings(player: Player, state: SettingsState.Active)

    abstract fun handleTrackSelection(player: Player, state: PlayerState.Active)

    abstract fun isCurrentMediaLive(player: Player): Boolean

    abstract fun getLiveDuration(player: Player): Long

    abstract fun getLiveEdgePosition(player: Player): Long

    abstract fun getCurrentTracks(player: Player, tracks: Tracks?): AvailableTracks

    abstract fun getCurrentMediaIndex(player: Player): Int
}
