/*
 * Drives sessions from update calls: each call loads or restores the stored session on first use,
 * ends it and starts the next when the timeout has passed, applies the event, and writes the
 * session back to the preferences. Other components take part only through the dispatcher, which
 * carries session ended, new session, restore and snapshot requests, so the order of publishing
 * matters to them.
 */
package se.norsazo.datacollector.session

import org.json.JSONObject
import se.norsazo.datacollector.InternalConstants
import se.norsazo.datacollector.events.Dispatcher
import se.norsazo.datacollector.events.NewSessionEvent
import se.norsazo.datacollector.events.RestoreSnapshotRequest
import se.norsazo.datacollector.events.SessionEndedEvent
import se.norsazo.datacollector.events.SessionRestoredEvent
import se.norsazo.datacollector.events.TakeSnapshotRequest
import se.norsazo.datacollector.model.IPreferences
import se.norsazo.datacollector.utils.Logger
import se.norsazo.datacollector.utils.TimeSource

/**
 * Keeps the current session in the preferences. A session ends after sessionLength seconds
 * without activity; the next update then publishes its end and a new session. On the first update
 * of a process a stored session goes on (restored with its snapshot) while it has not timed out.
 */
internal class SessionHandler(
    private val preferences: IPreferences,
    private val eventBus: Dispatcher,
    private val log: Logger,
    sessionLength: Int,
    private val timeSource: TimeSource
) {
    /**
     * Example: a sessionLength of 1800 s gives 1_800_000 ms.
     */
    private val timeout = sessionLength * 1000L

    /**
     * Taken once, when the handler is constructed.
     */
    val appStartedTimestamp: Long = timeSource.currentTimeMillis()

    var session: Session? = null
        private set

    init {
        // A screen-off event saves a snapshot, so the state is stored before the process may end.
        eventBus.subscribe(listOf("screen_off")) { saveSnapshot() }
    }

    @Synchronized
    fun sessionUpdate(event: InternalConstants.Event) {
        val now = timeSource.currentTimeMillis()
        // The first call of a process goes through load; since load may already start a new
        // session, the check below then sees a difference of 0 and does not end it twice.
        var current = session ?: load(now)
        // Strictly greater: with lastActiveTime 1_000_000 and timeout 1_800_000, now 2_800_000
        // keeps the session, while 2_900_000 ends it and starts the next number with
        // timeSinceLastSession 1_900_000.
        if (now - current.lastActiveTime > timeout) {
            eventBus.publish(SessionEndedEvent(current, current.timeInBackground))
            current = start(current.sessionNumber + 1, now - current.lastActiveTime, now)
        }
        when (event) {
            InternalConstants.Event.Init, InternalConstants.Event.InForeground -> {
                // Adds the background stretch: background since 5_000 and foreground at 65_000 add
                // 60_000 ms.
                current.inBackgroundSince?.let { current.timeInBackground += now - it }
                current.inBackgroundSince = null
                current.lastActiveTime = now
            }
            InternalConstants.Event.Track -> current.lastActiveTime = now
            InternalConstants.Event.KeepAlive -> {
                current.lastKeepAlive = now
                current.lastActiveTime = now
            }
            // Going to the background does not update lastActiveTime, so time spent in the
            // background counts toward the timeout.
            InternalConstants.Event.InBackground -> {
                current.inBackgroundSince = now
                saveSnapshot()
            }
            // Changes nothing itself, but the call can still end, start or restore a session and
            // rewrite the stored session.
            InternalConstants.Event.NonInteractive -> Unit
        }
        // Written after every update so that load in a later process sees the latest activity
        // times.
        preferences.putString(SESSION, current.toJson())
    }

    private fun load(now: Long): Session {
        val stored = preferences.getString(SESSION)?.let { Session.fromJson(it) }
        return when {
            stored == null -> start(1, 0L, now)
            // Uses the same boundary as sessionUpdate: exactly one timeout of inactivity still
            // restores the session.
            now - stored.lastActiveTime <= timeout -> {
                // Assigned before publishing, so handlers that read session see the restored
                // session.
                session = stored
                val snapshot = preferences.getString(SNAPSHOT)?.let { value ->
                    JSONObject(value).let { json -> json.keys().asSequence().associateWith { json.getString(it) } }
                } ?: emptyMap()
                // The snapshot goes out before the restored event, so subscribers have their saved
                // state back when they learn of the restore.
                eventBus.publish(RestoreSnapshotRequest(snapshot, stored.sessionNumber, stored.timeSinceLastSession))
                eventBus.publish(SessionRestoredEvent(stored.sessionNumber, stored.timeSinceLastSession))
                stored
            }
            else -> {
                // A stored session that has timed out is ended first, and the next session is then
                // numbered after it.
                eventBus.publish(SessionEndedEvent(stored, stored.timeInBackground))
                start(stored.sessionNumber + 1, now - stored.lastActiveTime, now)
            }
        }
    }

    private fun start(sessionNumber: Int, timeSinceLastSession: Long, now: Long): Session {
        val newSession = Session(sessionNumber, now, timeSinceLastSession)
        // Assigned before NewSessionEvent is published, so handlers see the new session.
        session = newSession
        log.debug(TAG, "new session $sessionNumber")
        eventBus.publish(NewSessionEvent(sessionNumber, timeSinceLastSession))
        return newSession
    }

    /**
     * Subscribers fill the request's map during publish, and the map is then stored as a JSON
     * object of strings, which load reads back key by key.
     */
    private fun saveSnapshot() {
        val request = TakeSnapshotRequest()
        eventBus.publish(request)
        preferences.putString(SNAPSHOT, JSONObject(request.map).toString())
    }

    companion object {
        private const val TAG = "SessionHandler"
        private const val SESSION = "session"
        private const val SNAPSHOT = "sessionSnapshot"
    }
}
