package se.norsazo.player.common.model.state

import se.norsazo.player.common.model.tracks.Track

/**
 * The choices a player offers, as MediaPlayer.settings gives them.
 */
data class MediaPlayerSettings(val subtitle: SubtitleSettings)

data class SubtitleSettings(val availableTracks: List<SubtitleOption>)

/**
 * A subtitle track and its index in the player state's text tracks, the index enableSubtitle takes.
 */
data class SubtitleOption(val trackIndex: Int, val track: Track.SubtitleTrack)
