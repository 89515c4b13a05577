package se.norsazo.datacollector.events

/** Asks the subscribers to put what they need after a restart into map, which is then stored. */
class TakeSnapshotRequest(val map: MutableMap<String, String> = mutableMapOf()) : Event {
    override val name = "take_snapshot"
}
