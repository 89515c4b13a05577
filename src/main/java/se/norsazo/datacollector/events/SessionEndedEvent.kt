package se.norsazo.datacollector.events

import se.norsazo.datacollector.session.Session

/** A session timed out; timeInBackground is the time in milliseconds the app spent in the background in it. */
class SessionEndedEvent(val session: Session, val timeInBackground: Long) : Event {
    override val name = "session_ended"
}
