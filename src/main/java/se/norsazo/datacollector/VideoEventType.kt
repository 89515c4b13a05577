/*
 * Maps video event types to string values; fromString returns null for unknown strings.
 */
package se.norsazo.datacollector

enum class VideoEventType(val value: String) {
  Play("play"),
  Pause("pause"),
  End("end"),
  Heartbeat("heartbeat");

  companion object {
    private val map = values().associateBy(VideoEventType::value)
    fun fromString(type: String) = map[type]
  }
}
