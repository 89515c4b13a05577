package se.norsazo.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import se.norsazo.player.common.model.state.ProgressReport
import se.norsazo.player.common.model.state.ProgressState

private class PlayerProgressCollector(private val playerManager: PlayerManager) : FlowCollector<Unit> {
    /**
     * Each Unit emission is a tick that reads the player's progress once.
     */
    override suspend fun emit(value: Unit) {
        // Without a player there is nothing to report, so fall back to "no media".
        val progressState = playerManager.playerHolder.use(ProgressReportProvider(playerManager))
            ?: ProgressReport.Valid(ProgressState.NoMedia)

        // Non-Valid reports are dropped, so the last published progress state stays.
        if (progressState is ProgressReport.Valid) {
            playerManager._progressState.update { progressState.progressState }
        }
    }
}
