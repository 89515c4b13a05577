/*
 * Runs PlayerManager end to end against a local HTTP server, and checks the cast conversion on its
 * own. The server plays the video API, the resolve endpoint and an HLS manifest, and it logs each
 * request path. The player is attached in a coroutine on the main dispatcher and asked to play an
 * id. The main looper is then stepped until the first segment is requested. In finally, cancelling
 * the scope releases the player before the looper is drained and the server is stopped.
 */
package se.norsazo.player

import android.os.Looper
import androidx.media3.common.MediaItem
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.norsazo.player.cast.CastMediaItemConverter
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.settings.ApiEnvironment
import se.norsazo.player.settings.PlaybackParameterSettings
import se.norsazo.player.settings.PlayerManagerSettings
import se.norsazo.player.util.toMediaItem
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerManagerTest {
    @Test
    fun playsTheStreamThatTheVideoApiAnswersForTheId() {
        val requests = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://localhost:${server.address.port}"
        val stream = "$base/media/v42/index.m3u8"
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            // The video API answer names the stream and a resolve URL, the resolve answer gives
            // the stream's location, and the manifest is a two-segment VOD playlist. Any other
            // path gets an empty body and so a 404.
            val body = when (exchange.requestURI.path) {
                "/video/v42" -> """{"svtId":"v42","programTitle":"Isbanan","contentDuration":12,"live":false,
                    "videoReferences":[{"url":"$stream","format":"hls","resolve":"$base/resolve/v42"}]}"""
                "/resolve/v42" -> """{"location":"$stream"}"""
                "/media/v42/index.m3u8" -> "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXT-X-PLAYLIST-TYPE:VOD\n" +
                    "#EXTINF:6.0,\n0.ts\n#EXTINF:6.0,\n1.ts\n#EXT-X-ENDLIST\n"
                else -> ""
            }
            // A length of -1 means the 404 is sent with no body.
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val player = PlayerManager(
            PlayerManagerSettings.Builder()
                .setPlaybackParameters(
                    PlaybackParameterSettings(apiEnvironment = ApiEnvironment("$base/"), userAgent = "test"),
                )
                .build(),
        )
        try {
            scope.launch { player.attach(RuntimeEnvironment.getApplication()) }
            player.play(0, listOf(MediaTrack.OnDemand("v42", mimeType = MediaTrack.MediaMimeType.hls)))
            val deadline = System.currentTimeMillis() + 20_000
            // Waits up to 20 seconds for the request for the first segment, a path that only the
            // manifest names.
            while ("/media/v42/0.ts" !in requests && System.currentTimeMillis() < deadline) {
                // Advances Robolectric's main-looper clock by 100 ms and runs what falls due; the
                // sleep gives the server's threads real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }

            var item: MediaItem? = null
            player.setVideoView { item = it.currentMediaItem }
            // The media item's URI is expected to be the bare id, not the stream URL.
            assertEquals("v42", item?.localConfiguration?.uri.toString())
            // The order is fixed: metadata, then resolve, then manifest.
            assertEquals(listOf("/video/v42", "/resolve/v42", "/media/v42/index.m3u8"), requests.take(3))
            assertTrue("/media/v42/0.ts" in requests)
            val media = player.playerState.value.currentMedia
            assertEquals(stream, media?.manifestUrl)
            assertEquals("Isbanan", media?.title)
        } finally {
            scope.cancel() // detaches: the player is released
            // Runs the release work that the cancellation queued on the main looper.
            shadowOf(Looper.getMainLooper()).idle()
            server.stop(0)
        }
    }

    @Test
    fun aCastQueueItemCarriesTheStreamsMimeType() {
        // Needs no server: the track's HLS MIME type alone is expected to become the cast item's
        // content type.
        val item = MediaTrack.OnDemand("v42", mimeType = MediaTrack.MediaMimeType.hls).toMediaItem()
        val queueItem = CastMediaItemConverter(
            "s1",
            PlayerManagerSettings.Builder().setPlaybackParameters(PlaybackParameterSettings(userAgent = "test")).build(),
        ).toMediaQueueItem(item)
        assertEquals("application/x-mpegURL", queueItem.media?.contentType)
    }
}
