/*
 * Wraps an ExoPlayer for a media session, so play, pause and seek commands go through
 * PlayerManager instead of the wrapped player.
 */
package se.norsazo.player

import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer

class MediaSessionPlayer(player: ExoPlayer, private val manager: PlayerManager) : ForwardingPlayer(player) {
    override fun play() = manager.resume()

    override fun pause() = manager.pause()

    // Live channels report no duration to the media session.
    override fun getDuration(): Long {
        return when {
            // Decides from the manager's local state, not the wrapped player; C.TIME_UNSET marks
            // the duration as unknown.
            manager.playerStateLocal.value.currentMediaItem().isChannel() -> C.TIME_UNSET
            else -> super.getDuration()
        }
    }

    override fun seekTo(positionMs: Long) = manager.seekTo(positionMs)

    override fun seekForward() = manager.seekForward()

    override fun seekBack() = manager.seekBack()
}
