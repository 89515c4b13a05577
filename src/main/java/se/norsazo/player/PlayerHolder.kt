package se.norsazo.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Holds the local ExoPlayer and the cast player, and which of them is active. The use calls run
 * their block on the active player and give null when there is none.
 */
class PlayerHolder {
    private var exoPlayer: ExoPlayer? = null
    var castPlayer: Player? = null
    private var activePlayer: Player? = null

    fun setExoPlayer(player: ExoPlayer) {
        exoPlayer = player
    }

    /**
     * Makes the cast player (isCasting) or the local player the active one and returns it, or
     * null when that player does not exist.
     */
    fun activatePlayer(isCasting: Boolean): Player? {
        activePlayer = if (isCasting) castPlayer else exoPlayer
        return activePlayer
    }

    fun isCasting(): Boolean = activePlayer != null && activePlayer === castPlayer

    fun <T> useBlocking(block: (Player) -> T): T? = activePlayer?.let(block)

    suspend fun <T> use(block: suspend (Player) -> T): T? = activePlayer?.let { block(it) }

    /**
     * Releases both players; afterwards there is no active player.
     */
    fun clear() {
        activePlayer = null
        exoPlayer?.release()
        exoPlayer = null
        castPlayer?.release()
        castPlayer = null
    }
}
