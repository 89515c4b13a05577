/*
 * Adapts a callback that accepts a nullable Player to one that takes a non-null Player.
 */
package se.norsazo.player

import androidx.media3.common.Player

private class VideoViewPlayerCallback(val inner: (Player?) -> Unit) : (Player) -> Unit {
    override fun invoke(player: Player) = inner(player)
}
