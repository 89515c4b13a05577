package se.norsazo.datacollector.events

/** A stored session that had not timed out goes on in this process. */
class SessionRestoredEvent(val sessionNumber: Int, val timeSinceLastSession: Long) : Event {
    override val name = "session_restored"
}
