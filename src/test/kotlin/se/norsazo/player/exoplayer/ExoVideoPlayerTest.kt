/*
 * Checks the older ExoVideoPlayer's load path against a local server that knows only the video API
 * answer for v42. The video.api.url system property points the player at that server and is
 * cleared in finally. The player's events are gathered in a thread-safe list while the main looper
 * is stepped until an ERROR event arrives. The media file is answered with 404, so the run is
 * expected to give a LOADING event for the id and then exactly one error that carries that code.
 */
package se.norsazo.player.exoplayer

import android.os.Looper
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.norsazo.player.PlaybackParametersBuilder
import se.norsazo.player.VideoPlayerBuilder
import se.norsazo.player.event.VideoPlayerErrorEvent
import se.norsazo.player.event.VideoPlayerEvent
import se.norsazo.player.registry.DefaultVideoRegistry
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // until util.SvtApplication is built
class ExoVideoPlayerTest {
    @Test
    fun playsTheStreamThatTheVideoApiNamesForTheId() {
        val requests = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://localhost:${server.address.port}"
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            // Only the metadata request is answered; the mp4 it names falls to the empty branch
            // and gets a 404.
            val body = if (exchange.requestURI.path == "/video/v42")
                """{"programVersionId":"v42","contentDuration":30,"videoReferences":[{"url":"$base/media/v42.mp4","format":"mp4"}]}"""
            else ""
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        System.setProperty("video.api.url", "$base/video/")
        try {
            val context = RuntimeEnvironment.getApplication()
            val player = VideoPlayerBuilder(context)
                .setVideoRegistry(DefaultVideoRegistry(context))
                .setPlaybackParameters(PlaybackParametersBuilder().build())
                .build() as ExoVideoPlayer
            val events = CopyOnWriteArrayList<VideoPlayerEvent>()
            player.addListener({ events += it })

            player.loadAndPlay("v42", 0L)
            val deadline = System.currentTimeMillis() + 20_000
            // Stops at the first ERROR event or after 20 seconds, stepping the looper 100 ms at a
            // time.
            while (events.none { it.type == VideoPlayerEvent.Type.ERROR } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }

            // The first request is the metadata and the last is the media file, so no request is
            // expected after the failed fetch.
            assertEquals("/video/v42", requests.first())
            assertEquals("/media/v42.mp4", requests.last())
            assertEquals("v42", events.first { it.type == VideoPlayerEvent.Type.LOADING }.video.programVersionId)
            val error = events.filterIsInstance<VideoPlayerErrorEvent>().single().error
            assertEquals(404, (error.cause as HttpDataSource.InvalidResponseCodeException).responseCode)
        } finally {
            System.clearProperty("video.api.url")
            server.stop(0)
        }
    }
}
