package se.norsazo.datacollector

import se.norsazo.data.model.EventValue

/**
 * A key with a string or a numeric value, sent as the EventValue of an event.
 */
data class CustomEventValue(
    val key: String,
    val stringValue: String? = null,
    val numericValue: Double? = null
) {
    fun toProto(): EventValue {
        val builder = EventValue.Builder().key(key)
        stringValue?.let { builder.stringValue(it) }
        numericValue?.let { builder.numericValue(it) }
        return builder.build()
    }
}
