package se.norsazo.datacollector.events

/** A message on the Dispatcher; subscribers choose events by name. */
interface Event {
    val name: String
}
