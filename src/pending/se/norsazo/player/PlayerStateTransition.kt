/*
 * Slides a two-state window forward: given the previous pair (A, B) and a new state C, it returns
 * (B, C) and drops A.
 */
package se.norsazo.player

import se.norsazo.player.common.model.state.PlayerState

private class PlayerStateTransition : suspend (Pair<PlayerState, PlayerState>, PlayerState) -> Pair<PlayerState, PlayerState> {
    override suspend fun invoke(
        previous: Pair<PlayerState, PlayerState>,
        value: PlayerState
    ): Pair<PlayerState, PlayerState> = previous.second to value
}
