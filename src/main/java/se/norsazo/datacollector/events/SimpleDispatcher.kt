package se.norsazo.datacollector.events

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each published event, on the publishing thread, to every handler subscribed to its name.
 */
object SimpleDispatcher : Dispatcher {
    private val subscriptions = CopyOnWriteArrayList<Pair<List<String>, (Event) -> Unit>>()

    override fun subscribe(names: List<String>, handler: (Event) -> Unit) {
        subscriptions.add(names to handler)
    }

    override fun publish(event: Event) {
        subscriptions.filter { it.first.contains(event.name) }.forEach { it.second(event) }
    }
}
