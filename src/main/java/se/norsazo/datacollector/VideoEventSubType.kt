/*
 * Maps video event subtypes to string values; fromString matches by value, not constant name, and
 * returns null for unknown strings.
 */
package se.norsazo.datacollector

enum class VideoEventSubType(val value: String) {
  Error("error"),
  Ended("ended"),
  Exited("exited"),
  Buffer("buffer"),
  Seek("seek"),
  StreamUpdated("mediavariant_change");

  companion object {
    private val map = values().associateBy(VideoEventSubType::value)
    fun fromString(type: String) = map[type]
  }
}
