package se.norsazo.player.client

import java.io.IOException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import se.norsazo.player.common.util.logError
import se.norsazo.player.settings.ApiEnvironment

/**
 * The video API: a video's metadata and stream references, and the resolved location of a
 * stream. Calls block, so they run off the main thread (the player's loader threads).
 */
class ApiClient(
    val okHttpClient: OkHttpClient,
    private val apiEnvironment: ApiEnvironment,
) {
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * GET {videoApiUrl}{svtId}. Null when the request fails or the answer is not a video.
     */
    fun getVideo(svtId: String): Video? = try {
        get(apiEnvironment.videoApiUrl() + svtId)?.let { json.decodeFromString(Video.serializer(), it) }
    } catch (e: Exception) {
        logError("ApiClient", "getVideo $svtId: $e")
        null
    }

    /**
     * GET the resolve url of a stream, which answers with its location. Null without a url, or
     * when the request fails or the answer is not a location.
     */
    internal fun getMediaLocation(url: String?): MediaLocation? {
        if (url == null) return null
        return try {
            get(url)?.let { json.decodeFromString(MediaLocation.serializer(), it) }
        } catch (e: Exception) {
            logError("ApiClient", "getMediaLocation $url: $e")
            null
        }
    }

    /**
     * The locations of the default, audio-described and sign-interpreted streams; each is null
     * when its url is null or does not resolve.
     */
    internal fun getResolvedMediaLocations(
        videoReference: String?,
        audioReference: String?,
        signInterpreted: String?,
    ): MediaResolved = MediaResolved(
        video = getMediaLocation(videoReference),
        audio = getMediaLocation(audioReference),
        signInterpreted = getMediaLocation(signInterpreted),
    )

    /**
     * The body of a successful answer, or null for any other status.
     */
    @Throws(IOException::class)
    private fun get(url: String): String? =
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
}
