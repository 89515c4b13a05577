package se.norsazo.experiment

/**
 * Asked before each update of the experiments; an update is skipped while it returns true.
 */
fun interface ShouldSkipUpdatePredicate {
    fun get(): Boolean

    companion object {
        /** Never skips: the manager's caller decides how often to update. */
        val DEFAULT = ShouldSkipUpdatePredicate { false }
    }
}
