/*
 * Wraps progress as either Invalid, whose progressState is null, or Valid, which always carries a
 * ProgressState.
 */
package se.norsazo.player.common.model.state

sealed interface ProgressReport {
    object Invalid : ProgressReport {
        override val progressState = null
    }

    data class Valid(
        override val progressState: ProgressState
    ) : ProgressReport

    val progressState: ProgressState?
}
