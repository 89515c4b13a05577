/*
 * Passes a player to PlayerManager.getCurrentMediaDuration and returns its nullable result
 * unchanged.
 */
package se.norsazo.player

import androidx.media3.common.Player

internal class CreatePlayerDurationLookup(private val manager: PlayerManager) : (Player) -> Long? {
    override fun invoke(player: Player): Long? = manager.getCurrentMediaDuration(player)
}
