/*
 * Pairs a realtime timestamp with the playback position, both in milliseconds.
 */
package se.norsazo.player.common.model.analytics

data class EventTime(
    val realtimeMs: Long,
    val currentPlaybackPositionMs: Long
)
