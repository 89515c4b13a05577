/*
 * Kinds of event; value is the string a JSON event's type is matched against.
 */
package se.norsazo.datacollector

enum class EventType(val value: String) {
    View("view"),
    Click("click"),
    Navigation("navigation"),
    Video("video"),
    HeartBeat("heartbeat"),
    NonInteraction("noninteraction"),
    Custom("custom");
}
