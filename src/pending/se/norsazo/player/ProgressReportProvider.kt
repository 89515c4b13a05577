/*
 * Hands a Player to PlayerManager.reportProgress and returns its ProgressReport, which may be
 * null.
 */
package se.norsazo.player

import androidx.media3.common.Player
import se.norsazo.player.common.model.state.ProgressReport

private class ProgressReportProvider(
    private val playerManager: PlayerManager,
) : suspend (Player) -> ProgressReport? {
    override suspend fun invoke(inner: Player) = playerManager.reportProgress(inner)
}
