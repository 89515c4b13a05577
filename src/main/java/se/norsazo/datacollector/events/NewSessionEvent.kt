package se.norsazo.datacollector.events

/** A session began; timeSinceLastSession is in milliseconds, 0 for the first. */
class NewSessionEvent(val sessionNumber: Int, val timeSinceLastSession: Long) : Event {
    override val name = "new_session"
}
