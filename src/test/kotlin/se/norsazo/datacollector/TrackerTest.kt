/*
 * Checks that one tracked view reaches a collector over HTTP with its fields intact. A local
 * HttpServer records each request's path and raw body in a blocking queue. The tracker posts to
 * that server, and the test thread waits on the queue and decodes the body as an EventSeq
 * protobuf. The server is stopped in the finally block whether or not the assertions pass.
 */
package se.norsazo.datacollector

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.norsazo.data.model.EventSeq

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackerTest {

    @Test
    fun aTrackedViewIsPostedToTheCollectorWithTheReferrerSetForIt() {
        val bodies = LinkedBlockingQueue<Pair<String, ByteArray>>()
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            bodies.add(exchange.requestURI.path to exchange.requestBody.readBytes())
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val config = TrackerConfigBuilder(RuntimeEnvironment.getApplication())
                .setServerBaseUrl("http://localhost:${server.address.port}/collect/")
                .setProduct("nyheter", "nyheter")
                .setUserConsent(true)
                .build()
            val tracker = Tracker(config)
            tracker.setReferrerForNextView(Referrer("android-app://app/push1", "", ""))
            tracker.trackView("view", "a1", "article", "a1", "article", null, CustomEventValue("tab", "start"))

            // Waits up to 15 seconds; on timeout poll returns null and the !! fails the test.
            val (path, body) = bodies.poll(15, TimeUnit.SECONDS)!!
            assertEquals("/collect/events", path)
            // single fails if the batch holds no view event or more than one.
            val event = EventSeq.ADAPTER.decode(body).events.single { it.name == "view" }
            assertEquals("view", event.type)
            assertEquals("a1", event.content.id)
            assertEquals("a1", event.product.viewId)
            assertEquals("nyheter", event.product.name)
            assertEquals(tracker.clientId, event.client.id)
            assertEquals("android-app://app/push1", event.referrer.url)
            // The custom value comes first, then a consent value that setUserConsent(true) is
            // expected to make "true".
            assertEquals(listOf("tab" to "start", "consent" to "true"), event.eventValues.map { it.key to it.stringValue })
            assertNotNull(event.time)
        } finally {
            server.stop(0)
        }
    }
}
