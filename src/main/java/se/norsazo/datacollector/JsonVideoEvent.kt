package se.norsazo.datacollector

import org.json.JSONObject
import se.norsazo.datacollector.utils.Logger

/**
 * Sends a video event given as JSON (from a web player) through the Tracker. A type of
 * VideoEventType (play, pause, end, heartbeat) becomes a video event with subtype, currentPosition,
 * playbackId, contentId and isLive; any other type (start, completion) is sent as a video-typed
 * event of that name.
 */
internal class JsonVideoEvent(private val tracker: Tracker, private val log: Logger) {

    fun handle(eventJson: String) {
        try {
            val json = JSONObject(eventJson)
            val type = json.getString("type")
            val contentId = json.optString("contentId")
            val eventValues = JsonEvent.eventValues(json.optJSONArray("eventValues"))
            val videoEventType = VideoEventType.fromString(type)
            if (videoEventType != null) {
                tracker.trackVideo(
                    videoEventType,
                    VideoEventSubType.fromString(json.optString("subtype")),
                    json.optLong("currentPosition"),
                    json.optString("playbackId"),
                    contentId,
                    json.optBoolean("isLive"),
                    *eventValues
                )
            } else {
                tracker.trackVideoStartOrCompletion(type, contentId, json.optString("contentType", "video"), *eventValues)
            }
        } catch (e: Exception) {
            log.error(TAG, "Could not send video event $eventJson", e)
        }
    }

    companion object {
        private const val TAG = "JsonVideoEvent"
    }
}
