/*
 * Parses an event JSON string and routes it by its type field to the matching Tracker track
 * method, passing the custom values decoded by eventValues, a helper JsonVideoEvent also calls.
 * Any exception thrown while parsing or tracking is caught and logged, so a malformed event is
 * dropped and never reaches the caller.
 */
package se.norsazo.datacollector

import org.json.JSONArray
import org.json.JSONObject
import se.norsazo.datacollector.utils.Logger

/**
 * Sends an event given as JSON (from a web page) through the Tracker's track methods. The JSON
 * holds type, name, content {id, type}, product {viewId, viewType} and eventValues
 * [{key, stringValue | numericValue}].
 */
internal class JsonEvent(private val tracker: Tracker, private val log: Logger) {

    fun handle(eventJson: String) {
        try {
            val json = JSONObject(eventJson)
            val type = json.optString("type")
            val name = json.optString("name")
            val content = json.optJSONObject("content")
            // contentId is null only when content is absent; a content object without id yields an
            // empty string from optString.
            val contentId = content?.optString("id")
            val contentType = content?.optString("type")
            val eventValues = eventValues(json.optJSONArray("eventValues"))
            // A type matching no case, including a missing one, goes to the generic track call
            // with the type as given.
            when (type) {
                EventType.View.value -> {
                    val product = json.optJSONObject("product")
                    // A missing product or view field becomes an empty string, and the
                    // previous-view argument is always null here.
                    tracker.trackView(
                        name, contentId, contentType,
                        product?.optString("viewId").orEmpty(),
                        product?.optString("viewType").orEmpty(),
                        null,
                        *eventValues
                    )
                }
                EventType.Click.value -> tracker.trackClick(name, contentId, contentType, *eventValues)
                EventType.NonInteraction.value -> tracker.trackNonInteractive(name, *eventValues)
                else -> tracker.track(type, name, contentId, contentType, *eventValues)
            }
        } catch (e: Exception) {
            // The whole event is dropped; no part of it is tracked after the failing step.
            log.error(TAG, "Could not send event $eventJson", e)
        }
    }

    companion object {
        private const val TAG = "JsonEvent"

        /**
         * Each entry needs key, or getString throws and handle drops the event; each value is null
         * when absent, so {"key":"a","numericValue":3} gives CustomEventValue("a", null, 3.0).
         */
        internal fun eventValues(array: JSONArray?): Array<CustomEventValue> {
            if (array == null) return emptyArray()
            return (0 until array.length()).map { array.getJSONObject(it) }.map {
                CustomEventValue(
                    it.getString("key"),
                    if (it.has("stringValue")) it.getString("stringValue") else null,
                    if (it.has("numericValue")) it.getDouble("numericValue") else null
                )
            }.toTypedArray()
        }
    }
}
