package se.norsazo.datacollector.session

import org.json.JSONObject
import se.norsazo.datacollector.InternalConstants

/**
 * One session of use; times are ms since the epoch. Its number counts the client's sessions.
 */
class Session(
    val sessionNumber: Int,
    val startTime: Long,
    val timeSinceLastSession: Long
) {
    var lastActiveTime: Long = startTime
    var lastKeepAlive: Long? = null
    var lastHeartbeat: Long = startTime
    var timeInBackground: Long = 0L
    var inBackgroundSince: Long? = null

    fun lastActive(): Long = lastActiveTime

    fun sessionLength(): Long = lastActiveTime - startTime

    /**
     * True when the last keep-alive is a heartbeat interval or more after the last heartbeat; the
     * keep-alive then counts as the heartbeat sent.
     */
    fun pendingHeartbeat(): Boolean {
        val keepAlive = lastKeepAlive ?: return false
        if (keepAlive - lastHeartbeat < InternalConstants.HEARTBEAT_INTERVAL_MILLIS) return false
        lastHeartbeat = keepAlive
        return true
    }

    /** True when keep-alives came after the last heartbeat, so the ended session owes one. */
    fun backfillHeartbeat(): Boolean = lastKeepAlive?.let { it > lastHeartbeat } ?: false

    fun toJson(): String = JSONObject()
        .put("number", sessionNumber)
        .put("start", startTime)
        .put("sinceLast", timeSinceLastSession)
        .put("lastActive", lastActiveTime)
        .put("lastKeepAlive", lastKeepAlive)
        .put("lastHeartbeat", lastHeartbeat)
        .put("background", timeInBackground)
        .put("backgroundSince", inBackgroundSince)
        .toString()

    companion object {
        fun fromJson(value: String): Session {
            val json = JSONObject(value)
            return Session(json.getInt("number"), json.getLong("start"), json.getLong("sinceLast")).apply {
                lastActiveTime = json.getLong("lastActive")
                lastKeepAlive = if (json.has("lastKeepAlive")) json.getLong("lastKeepAlive") else null
                lastHeartbeat = json.getLong("lastHeartbeat")
                timeInBackground = json.getLong("background")
                inBackgroundSince = if (json.has("backgroundSince")) json.getLong("backgroundSince") else null
            }
        }
    }
}
