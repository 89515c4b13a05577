package se.norsazo.player.common

/**
 * What playPreviousOrRestart did: scrubbed the current item back to its start, or skipped to the
 * previous item.
 */
enum class PreviousOutcome {
    SCRUB_TO_START,
    SKIP_BACK,
}
