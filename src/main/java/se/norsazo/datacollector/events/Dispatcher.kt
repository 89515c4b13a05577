/*
 * Publish-subscribe bus: handlers subscribe to event names, and publish delivers events by name.
 */
package se.norsazo.datacollector.events

interface Dispatcher {
    fun subscribe(names: List<String>, handler: (Event) -> Unit)
    fun publish(event: Event)
}
