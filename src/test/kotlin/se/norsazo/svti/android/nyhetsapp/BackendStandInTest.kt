package se.norsazo.svti.android.nyhetsapp

import se.norsazo.svti.android.nyhetsapp.view.StandIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Starts the backend stand-in (stubs/backend) with its shipped data on a free port, as the start
 * command does, and reads a content page, a search and a statistics round trip back over HTTP.
 */
class BackendStandInTest {
    private lateinit var process: Process
    private lateinit var base: String

    @Before
    fun start() {
        // startOnFreePort gives the process and the base URL that every path is appended to.
        StandIn.startOnFreePort().let { (started, url) -> process = started; base = url }
    }

    @After
    fun stop() {
        process.destroy()
    }

    @Test
    fun servesStoredPagesSearchesThemAndKeepsStatistics() {
        val page = Json.parseToJsonElement(get("/bff/content/nyheter/inrikes/nya-regler-for-elsparkcyklar-i-innerstaden").second).jsonObject
        val streamTypes = page["streamTypes"]!!.jsonObject
        // Each phoneStream entry names a list in streamTypes by key and a position in that list by
        // index. Resolving them in order and keeping the Paragraph texts gives the page's text,
        // whose first entry is the title.
        val titles = page["phoneStream"]!!.jsonArray.map {
            val entry = it.jsonObject
            streamTypes[entry["key"]!!.jsonPrimitive.content]!!.jsonArray[entry["index"]!!.jsonPrimitive.int].jsonObject
        }.filter { it["_type"]!!.jsonPrimitive.content == "Paragraph" }.map { it["text"]!!.jsonPrimitive.content }
        assertEquals("Nya regler för elsparkcyklar i innerstaden", titles.first())
        assertEquals(404, get("/bff/content/nyheter/finns-inte").first)

        val search = get("/search/search?terms=" + URLEncoder.encode("umeälven isen", "UTF-8")).second
        assertTrue(search, search.contains("\"text\":\"Isbanan på Umeälven öppnar i helgen\""))
        assertTrue(search, !search.contains("elsparkcyklar"))

        assertEquals(204, get("/kilkaya/k?l=p&t=" + URLEncoder.encode("Västerbotten", "UTF-8")).first)
        assertTrue(get("/statistics/received?service=kilkaya").second.contains("\"t\":\"Västerbotten\""))
    }

    private fun get(path: String): Pair<Int, String> {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        val code = connection.responseCode
        // HttpURLConnection throws on inputStream for error codes, so those read errorStream
        // instead; that stream may be null, which gives an empty body.
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }
        return code to body.orEmpty()
    }
}
