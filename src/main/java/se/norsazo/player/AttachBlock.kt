/*
 * Binds a PlayerManager to a Context for as long as a coroutine lives: execute starts seven
 * manager jobs as children of the receiving scope and suspends until it is cancelled. On the way
 * out it destroys the manager and then unlocks attachedMutex.
 */
package se.norsazo.player

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import se.norsazo.player.common.util.debug
import se.norsazo.player.common.util.info

internal class AttachBlock(private val manager: PlayerManager, private val context: Context) {
    // Runs the player jobs until cancelled, then tears the player down.
    suspend fun CoroutineScope.execute(): Nothing {
        try {
            launch { manager.updatePlayerFromState() }
            launch { manager.updatePlayerFromSettingsState() }
            launch { manager.triggerProgressUpdatesWhilePlaying() }
            launch { manager.progressForAnalytics() }
            launch { manager.updateProgressFromTriggers() }
            launch { manager.eventsFromPlayer() }
            launch { manager.retryForNotStartedWhenCasting() }

            debug(PlayerManager::class.java.simpleName, "attached: ${context.javaClass.simpleName}")
            // Never returns normally, which is why execute is typed Nothing; cancellation is the
            // only exit and it runs the finally block.
            awaitCancellation()
        } finally {
            info(PlayerManager::class.java.simpleName, "detaching: ${context.javaClass.simpleName}")
            manager.destroy()
            // Unlocked only after destroy has finished.
            manager.attachedMutex.unlock(Unit)
            debug(PlayerManager::class.java.simpleName, "detached: ${context.javaClass.simpleName}")
        }
    }
}
