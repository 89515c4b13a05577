/*
 * Checks that the experiment manager fetches the experiment list once, gives running experiments a
 * variant and persists them. A local HttpServer records every request URI and answers with a fixed
 * JSON list. After updateExperiments, the test checks the requested URL, the in-memory allocation
 * and a fresh ExperimentStorage over the app's Preferences.
 */
package se.norsazo.experiment

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.TrackerConfigBuilder
import se.norsazo.datacollector.model.Preferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExperimentManagerTest {

    @Test
    fun fetchedExperimentsAreAllocatedAVariantAndStored() {
        val requests = mutableListOf<String>()
        // The running experiment gives variant a a share of 0.0 and b a share of 1.0, and it lists
        // every bucket from 0 to BUCKETS - 1, so b is expected whichever bucket applies. The
        // paused experiment is expected to be left out.
        val answer = """{"projectId":"nyheter","activeExperiments":[
            {"activeVariants":[{"distribution":0.0,"variantSlug":"a"},{"distribution":1.0,"variantSlug":"b"}],
             "buckets":[${(0 until BucketProvider.BUCKETS).joinToString(",")}],
             "experimentState":"RUNNING","experimentSlug":"teaser-size"},
            {"activeVariants":[{"distribution":1.0,"variantSlug":"c"}],"buckets":[],
             "experimentState":"PAUSED","experimentSlug":"paused"}]}""".toByteArray()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI.toString())
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val tracker = Tracker(TrackerConfigBuilder(context).setProduct("nyheter", "nyheter").build())
            val manager = ExperimentManagerBuilder()
                .setAbiskoUrl("http://localhost:${server.address.port}/abisko/")
                .setVersion("3.8.6")
                .setProjectId("nyheter")
                .setPlatform("android")
                .setContext(context)
                .setTracker(tracker)
                .build()

            // The assertions that follow assume this call has made its request and stored the
            // result by the time it returns.
            manager.updateExperiments()

            // Project id and platform form the path, and the version goes in the query.
            assertEquals(listOf("/abisko/public/experiments/nyheter/android?version=3.8.6"), requests)
            assertEquals(mapOf("teaser-size" to "b"), manager.getActiveExperimentsKeyedOnExperimentId().mapValues { it.value.variantId })
            // A new storage over the same preferences shows what was written, not only what the
            // manager holds in memory.
            assertEquals(listOf("teaser-size"), ExperimentStorage(Preferences(context)).getExperiments().keys.toList())
        } finally {
            server.stop(0)
        }
    }
}
