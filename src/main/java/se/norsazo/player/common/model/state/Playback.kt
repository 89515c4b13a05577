/*
 * Sealed playback state: NotStarted holds a nullable start time, while Playing and Paused are
 * singletons.
 */
package se.norsazo.player.common.model.state

sealed interface Playback {
    data class NotStarted(val startTime: Long?) : Playback
    object Playing : Playback
    object Paused : Playback
}
