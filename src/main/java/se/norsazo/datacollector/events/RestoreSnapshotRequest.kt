package se.norsazo.datacollector.events

/** Gives back the stored snapshot map of the session that is restored. */
class RestoreSnapshotRequest(
    val map: Map<String, String>,
    val sessionNumber: Int,
    val timeSinceLastSession: Long
) : Event {
    override val name = "restore_snapshot"
}
