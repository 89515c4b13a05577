package se.norsazo.svti.android.nyhetsapp.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The backend stand-in (stubs/backend) on the port that res/xml/remote_config_defaults.xml names,
 * for the tests of the screens that read from it.
 */
object StandIn {
    private var process: Process? = null

    /** The requests that the stand-ins started by [startOnFreePort] logged. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun start() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(java, "stubs/backend/Backend.java", "--port", "8093", "--data", "stubs/backend/data")
            .redirectErrorStream(true).start()
        val output = started.inputStream.bufferedReader()
        val first = output.readLine().orEmpty()
        // A stand-in that already serves the port (the start command's) is used as it is
        if (!first.contains("listening")) return check(first.contains("Address already in use")) { "stand-in did not start: $first" }
        thread(isDaemon = true) { output.forEachLine { } }
        process = started
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    /**
     * The player's video API: a stand-in for the whole run, as the player reads that address
     * (player.api.url) once, when its settings load.
     */
    val playerApi: Process by lazy {
        val (process, base) = startOnFreePort()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        System.setProperty("player.api.url", "$base/")
        process
    }

    /** What the stand-in at [base] kept for [service]. */
    fun received(base: String, service: String): List<JsonObject> =
        Json.parseToJsonElement(URL("$base/statistics/received?service=$service").readText()).jsonArray.map { it.jsonObject }

    /** A stand-in of the caller's own on a free port, so another one on the default port can't answer for it; and its base URL. */
    fun startOnFreePort(): Pair<Process, String> {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val started = ProcessBuilder(java, "stubs/backend/Backend.java", "--port", "0", "--data", "stubs/backend/data")
            .redirectErrorStream(true).start()
        val output = started.inputStream.bufferedReader()
        val first = output.readLine().orEmpty()
        val base = Regex("http://localhost:\\d+").find(first)?.value ?: error("stand-in did not start: $first")
        // The reader stops when the stand-in is destroyed and its output closed
        thread(isDaemon = true) { runCatching { output.forEachLine { requests += it } } }
        return started to base
    }
}

/** Runs the main looper until [done] holds, for at most [millis]. */
fun idleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

/** The compose node that shows [text] in the window of [root], or null. */
fun composeNode(root: View, text: String): SemanticsNode? {
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it) }
    fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    return roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** Clicks the compose node that shows [text], or the nearest clickable one around it. */
fun clickText(root: View, text: String) {
    check(idleUntil { composeNode(root, text) != null }) { "no \"$text\" shown" }
    var node: SemanticsNode? = composeNode(root, text)
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    idleUntil(200) { false }
}
