/*
 * Queues events and video events under the connector's lock and sends them on one daemon thread.
 * queue chooses between an immediate flush and one delayed flush, and flush drains both lists into
 * a single EventSeq under the lock, then posts it outside the lock so callers never wait on the
 * network.
 */
package se.norsazo.datacollector.connector

import java.io.IOException
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import se.norsazo.data.model.Event
import se.norsazo.data.model.EventSeq
import se.norsazo.data.model.VideoEvent
import se.norsazo.datacollector.InternalConstants
import se.norsazo.datacollector.utils.Logger

/**
 * Sends the events to the collector server: POST {baseUrl}/events with an EventSeq in protobuf.
 * With batching, events wait up to BATCH_DELAY_MILLIS (or until BATCH_SIZE of them are queued) and
 * go in one EventSeq; without, each goes at once. Sending happens on the connector's own thread.
 * With an empty base URL nothing is sent (dry run).
 */
class Connector(
    baseUrl: String,
    private val batching: Boolean,
    private val log: Logger
) {
    /**
     * Volatile because updateUrl may be called from another thread than the flush thread.
     */
    @Volatile
    private var baseUrl: String = baseUrl

    private val client = OkHttpClient()
    private val events = mutableListOf<Event>()
    private val videoEvents = mutableListOf<VideoEvent>()
    /**
     * Ensures at most one delayed flush is pending; flush clears it so the next queued event
     * schedules a new one.
     */
    private var flushScheduled = false
    /**
     * One thread runs every flush in submission order, and as a daemon it does not keep the
     * process alive.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "datacollector-connector").apply { isDaemon = true }
    }

    fun updateUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun sendEvent(event: Event) {
        queue { events.add(event) }
    }

    fun sendVideoEvent(event: VideoEvent) {
        queue { videoEvents.add(event) }
    }

    @Synchronized
    private fun queue(add: () -> Unit) {
        add()
        // With batching, the first event at time 0 schedules a flush at 5000 ms and later events
        // join that batch, but the 20th queued event triggers an immediate flush; a still-pending
        // delayed flush may later find empty lists and return.
        if (!batching || events.size + videoEvents.size >= InternalConstants.BATCH_SIZE) {
            executor.execute { flush() }
        } else if (!flushScheduled) {
            flushScheduled = true
            executor.schedule({ flush() }, InternalConstants.BATCH_DELAY_MILLIS, TimeUnit.MILLISECONDS)
        }
    }

    private fun flush() {
        // Resetting the flag before the empty check lets a flush that finds nothing still allow
        // the next event to schedule again.
        val eventSeq = synchronized(this) {
            flushScheduled = false
            if (events.isEmpty() && videoEvents.isEmpty()) return
            // The lists are copied into the EventSeq before they are cleared, so clearing does not
            // empty the batch.
            EventSeq.Builder()
                .events(events.toList())
                .videoEvents(videoEvents.toList())
                .timeSent(Instant.now())
                .build()
                .also {
                    events.clear()
                    videoEvents.clear()
                }
        }
        // Read once so the dry-run check and the request use the same URL even if updateUrl runs
        // meanwhile.
        val url = baseUrl
        if (url.isEmpty()) {
            log.debug(TAG, "dry run, not sent: $eventSeq")
            return
        }
        // Trailing slashes are trimmed so a base URL with or without them gets exactly one slash
        // before the path.
        val request = Request.Builder()
            .url(url.trimEnd('/') + "/" + EVENTS_PATH)
            .post(EventSeq.ADAPTER.encode(eventSeq).toRequestBody(PROTOBUF))
            .build()
        // A failed or rejected send is only logged; the batch was already cleared and is not
        // queued again.
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    log.error(TAG, "events not accepted: ${response.code}")
                }
            }
        } catch (e: IOException) {
            log.error(TAG, "events not sent", e)
        }
    }

    companion object {
        private const val TAG = "Connector"
        const val EVENTS_PATH = "events"
        private val PROTOBUF = "application/x-protobuf".toMediaType()
    }
}
