package se.norsazo.svti.android.nyhetsapp.v2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.norsazo.svti.android.nyhetsapp.Router
import se.norsazo.svti.android.nyhetsapp.view.StandIn
import se.norsazo.svti.android.nyhetsapp.view.fragment.VideoPlaylistActivityV2
import viewmodels.Image
import viewmodels.MediaModule
import viewmodels.Video
import viewmodels.VideoItem
import viewmodels.VideoPlaylist
import viewmodels.VideoPoster
import java.time.Duration

/**
 * The routes open the video screens, and each plays from the backend stand-in's video API (its
 * DASH stream, the player's first choice).
 */
@RunWith(RobolectricTestRunner::class)
class VideoScreensTest {
    @Before
    fun start() {
        // The value is unused; the statement is kept only for what reading playerApi does.
        StandIn.playerApi
    }

    @Test
    fun mediaModuleOpensVideoActivityWhichPlaysTheVideo() {
        // A bare Activity serves as host: it gives Router a context and records the intent it
        // starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val video = Video(id = "jXk2Lm9", svtId = "jXk2Lm9", duration = "1:14", liveBadge = null, playable = true)
        Router(host).route(MediaModule(image = Image(urlTemplate = "x"), video = video), emptyMap())
        val activity = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Five wall-clock seconds, so the player can fetch the stream and start playing.
        idle(5)

        val media = activity.player.playerState.value.currentMedia
        assertEquals("Värmeböljan i Sydeuropa", media?.title)
        // The manifest is the DASH index.mpd under the video's id.
        assertTrue(media?.manifestUrl.orEmpty().endsWith("/video/media/jXk2Lm9/index.mpd"))
        var uri: String? = null
        // The callback receives the underlying player, whose media item uri is the bare id rather
        // than the manifest url; the assertion just after relies on the callback having run.
        activity.player.setVideoView { uri = it.currentMediaItem?.localConfiguration?.uri.toString() }
        assertEquals("jXk2Lm9", uri)
        // Progress above zero shows that playback has advanced.
        assertTrue(activity.player.progressState.value.progressMillis() > 0)
        // The back button is found by its content description anywhere in the unmerged tree.
        assertTrue("Tillbaka" in descriptions(root(activity).semanticsOwner.unmergedRootSemanticsNode))
    }

    @Test
    fun playlistRouteOpensThePlaylistScreenWhichPlaysTheChosenVideo() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val videos = listOf("jXk2Lm9" to "Värmeböljan i Sevilla", "p7Qr3Tz" to "Isbanan spolas på Umeälven")
            .map { (id, title) -> VideoItem(title, null, id, id, image = VideoPoster(1, null, null)) }
        Router(host).route(VideoPlaylist("Veckans videor", "veckans-videor", videos, null, false), 1, emptyMap())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VideoPlaylistActivityV2::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(VideoPlaylistActivityV2::class.java, intent).setup().get()
        idle(5)

        assertTrue("Isbanan spolas på Umeälven" in texts(root(activity).semanticsOwner.unmergedRootSemanticsNode))
        assertTrue(StandIn.requests.any { it.contains("GET /video/media/p7Qr3Tz/") })
    }

    /**
     * Collects every node's text, each node's own before its children's.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Collects content descriptions in the same order as texts.
     */
    private fun descriptions(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { descriptions(it) }
}

/**
 * The playlist's Kilkaya pings, in a JVM of its own: the video screens that VideoScreensTest's
 * tests leave playing can hold back the playlist's players.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlaylistStatisticsTest {
    @Test
    fun thePlaylistStartsItsFirstVideoOnceAndItsStopPingCarriesTheTimeWatchedWhenTheNextOpens() {
        StandIn.playerApi
        // The trailing slash is dropped so that "$base/kilkaya" has exactly one slash.
        val base = System.getProperty("player.api.url").removeSuffix("/")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val videos = listOf("jXk2Lm9" to "Värmeböljan i Sevilla", "p7Qr3Tz" to "Isbanan spolas på Umeälven")
            .map { (id, title) -> VideoItem(title, null, id, id, image = VideoPoster(1, null, null)) }
        Router(host).route(VideoPlaylist("Veckans videor", "veckans-videor", videos, null, false), 0, mapOf("baseUrl" to "$base/kilkaya"))
        val activity = Robolectric.buildActivity(VideoPlaylistActivityV2::class.java, shadowOf(host).nextStartedActivity).setup().get()
        fun pings(vst: String) = StandIn.received(base, "kilkaya")
            .map { it["query"]!!.jsonObject }.filter { it["l"]?.jsonPrimitive?.content == "v" && it["vst"]!!.jsonPrimitive.content == vst }
        // Started (on a busy machine this takes a while), then a few seconds watched
        repeat(20) { if (pings("manual").isEmpty()) idle(1) }
        idle(3)
        // After three more seconds there is still exactly one start ping, and no stop ping has
        // been sent yet.
        assertEquals(1, pings("manual").size)
        assertEquals(emptyList<Any>(), pings("stop"))

        // A swipe to the next video
        fun pager(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.contains(SemanticsActions.PageRight) } ?: node.children.firstNotNullOfOrNull { pager(it) }
        // Invokes the action directly rather than sending a swipe gesture.
        pager(root(activity).semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.PageRight].action!!.invoke()
        repeat(10) { if (pings("stop").isEmpty()) idle(1) }
        idle(1)
        val stop = pings("stop").single()
        // The stop ping names the first video (vid ends in its id) and carries a vvt above zero.
        assertTrue(stop.toString(), stop["vid"]!!.jsonPrimitive.content.endsWith("/jXk2Lm9") && stop["vvt"]!!.jsonPrimitive.content.toInt() > 0)
        assertTrue(StandIn.requests.any { it.contains("GET /video/media/p7Qr3Tz/") })
    }
}

/**
 * Pumps the main looper in steps of 100 ms of looper time with 10 ms real sleeps until the given
 * wall-clock seconds have passed, so background threads get real time while the looper clock runs
 * ahead; for example, one second of about 100 loops advances it by up to ten seconds.
 */
private fun idle(seconds: Long) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}

/**
 * Searches the view tree level by level from the decor view, stopping when a level is empty; the
 * first ViewRootForTest found is returned, and first throws if there is none.
 */
private fun root(activity: Activity): ViewRootForTest =
    generateSequence(listOf<View>(activity.window.decorView)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
            .takeIf { it.isNotEmpty() }
    }.flatten().filterIsInstance<ViewRootForTest>().first()
