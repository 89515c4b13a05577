/*
 * Returns the stored current media index minus one; for example, 3 gives 2.
 */
package se.norsazo.player

import se.norsazo.player.common.model.state.PlayerState

internal object PreviousMediaIndex : (PlayerState.Active) -> Int {
    override fun invoke(state: PlayerState.Active) = state.currentMediaIndex - 1
}
