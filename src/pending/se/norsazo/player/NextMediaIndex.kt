/*
 * Returns the stored current media index plus one; for example, 2 gives 3.
 */
package se.norsazo.player

import se.norsazo.player.common.model.state.PlayerState

internal object NextMediaIndex : (PlayerState.Active) -> Int {
    override fun invoke(state: PlayerState.Active): Int { return state.currentMediaIndex + 1 }
}
