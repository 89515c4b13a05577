/*
 * Turns a video id into a playable manifest Uri. When a Ditto environment is set and the video has
 * VOD references, fetchMergedManifest resolves its default, audio-described and sign-interpreted
 * variants into a Ditto manifest URL that also lists the supported codecs. Otherwise it hands the
 * already fetched video to fetchResolvedUri, which asks the client for the chosen variant's media
 * location and falls back to the variant itself. Both first reject live videos that have not
 * started, and each path that returns a Uri first stores the URL on the Video and reports it
 * through onVideoLoaded.
 */
package se.norsazo.player.service

import android.net.Uri
import java.io.IOException
import se.norsazo.player.client.ApiClient
import se.norsazo.player.client.MediaVariantsNotPresentException
import se.norsazo.player.client.Video
import se.norsazo.player.client.getVariant
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.settings.DittoEnvironment
import se.norsazo.player.settings.ManifestType

class VideoReferenceService(
    private val deviceName: String,
    private val client: ApiClient,

    private val manifestPriorityVod: Set<ManifestType>,
    private val manifestPriorityLive: Set<ManifestType>,

    private val formatFilterService: FormatFilterService,

    private val dittoEnvironment: DittoEnvironment? = null,
    private val onVideoLoaded: ((svtId: String, video: Video?) -> Unit)? = null
) {

    /**
     * A null video passes silently; a not-yet-started live video is still reported to the listener
     * before the exception aborts the fetch.
     */
    @Throws(MediaVariantsNotPresentException::class)
    private fun retryIfNotStartedYet(svtId: String, video: Video?) {
        if (video?.isNotStartedLive() == true) {
            onVideoLoaded?.invoke(svtId, video)
            throw MediaVariantsNotPresentException(video)
        }
    }

    /**
     * Builds {Ditto url}/api/v2/manifest with two platform parameters, one manifest parameter per
     * location the client resolved, and one parameter per supported codec.
     */
    @Throws(IOException::class)
    private fun fetchDittoUrl(videoReference: String?, audioReference: String?, signInterpreted: String?): String {
        val mediaLocations = client.getResolvedMediaLocations(videoReference, audioReference, signInterpreted)
        val builder = Uri.parse(dittoEnvironment?.url)
            .buildUpon()
            .appendPath("api")
            .appendPath("v2")
            .appendPath("manifest")
            .appendQueryParameter("platform", deviceName)
            .appendQueryParameter("platform", "exoplayer;2.18.7")

        mediaLocations.video?.let { builder.appendQueryParameter("manifestUrl", it.location) }
        mediaLocations.signInterpreted?.let { builder.appendQueryParameter("manifestUrlSignLanguage", it.location) }
        mediaLocations.audio?.let { builder.appendQueryParameter("manifestUrlAudioDescription", it.location) }

        // Codecs of the same type repeat that type's parameter name, each with its own short name.
        formatFilterService.supportedCodecs.forEach {
            builder.appendQueryParameter(it.type.name, it.shortName)
        }
        return builder.build().toString()
    }

    @Throws(IOException::class)
    fun fetchResolvedUri(svtId: String, currentMediaTrackMimeType: MediaTrack.MediaMimeType, video: Video? = null): Uri {
        // A passed-in video skips the network fetch, which fetchMergedManifest relies on to load
        // each video only once.
        val fetchedVideo = video ?: client.getVideo(svtId)
        retryIfNotStartedYet(svtId, fetchedVideo)
        // The DRM, live and VOD flags decide which of the two configured priority sets, and in
        // what order, guide variant selection.
        val dr = fetchedVideo?.rights?.drmCopyProtection == true
        val manifestPriList = getManifestPriorityList(
            dr,
            fetchedVideo?.live == true,
            fetchedVideo?.hasVodReferences == true,
            manifestPriorityLive,
            manifestPriorityVod
        )

        // The chosen variant is null when the video or its references are missing.
        val location = client.getMediaLocation(
            fetchedVideo?.videoReferences?.let { it.getVariant(currentMediaTrackMimeType, manifestPriList) }
        )

        // No resolved location: fall back to the variant picked directly from the video references
        if (location == null) {
            val override = fetchedVideo?.videoReferences?.let {
                it.getVariant(currentMediaTrackMimeType, manifestPriList, true)
            }
            // The fallback URL is recorded on the video before notifying, just like the resolved
            // location below.
            fetchedVideo?.manifestUrl = override
            onVideoLoaded?.invoke(svtId, fetchedVideo)
            return Uri.parse(override)
        }

        fetchedVideo?.manifestUrl = location.location
        onVideoLoaded?.invoke(svtId, fetchedVideo)
        return Uri.parse(location.location)
    }

    @Throws(IOException::class)
    fun fetchMergedManifest(svtId: String, currentMediaTrackMimeType: MediaTrack.MediaMimeType): Uri {
        val video = client.getVideo(svtId)
        retryIfNotStartedYet(svtId, video)
        // Both conditions are needed for a merged manifest; the fallback reuses this video instead
        // of fetching it again.
        return if (video?.hasVodReferences == true && dittoEnvironment != null) {
            val variants = video.variants
            // All three variants use the VOD priority set only, whatever the live or DRM flags
            // are.
            val default = variants?.default?.let { it.getVariant(currentMediaTrackMimeType, manifestPriorityVod) }
            val audioDescribed = variants?.audioDescribed?.let { it.getVariant(currentMediaTrackMimeType, manifestPriorityVod) }
            val signInterpreted = variants?.signInterpreted?.let { it.getVariant(currentMediaTrackMimeType, manifestPriorityVod) }
            val url = fetchDittoUrl(default, audioDescribed, signInterpreted)
            video.manifestUrl = url
            onVideoLoaded?.invoke(svtId, video)
            Uri.parse(url)
        } else {
            fetchResolvedUri(svtId, currentMediaTrackMimeType, video)
        }
    }

    /**
     * Plain pass-through to the client, with no not-started check and no onVideoLoaded callback.
     */
    fun getVideo(svtId: String): Video? {
        return client.getVideo(svtId)
    }
}
