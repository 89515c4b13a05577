/*
 * Converts media items in both directions between the Media3 player and a Cast receiver queue.
 * When sending, toMediaQueueItem reads the MediaTrack tag to choose a live or buffered stream type
 * and builds the Cast metadata. It also builds a JSON customData object holding the cast settings,
 * the track preferences and a nested mediaItem object. When receiving, toMediaItem copies the Cast
 * metadata fields and rebuilds the item from that nested object, whose key names are the KEY_*
 * fields. The constructor takes a snapshot of the settings, but the mutable preference, bandwidth
 * and token fields are read again on each send, so changing them affects only items converted
 * afterwards.
 */
package se.norsazo.player.cast

import android.net.Uri

import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.Assertions

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

import org.json.JSONException
import org.json.JSONObject

import se.norsazo.player.common.model.state.AudioPreference
import se.norsazo.player.common.model.state.TextPreference
import se.norsazo.player.common.model.state.VideoPreference
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.util.audioRoleToKind
import se.norsazo.player.common.util.toLanguageCode
import se.norsazo.player.common.util.videoRoleToKind
import se.norsazo.player.settings.CastSettings
import se.norsazo.player.settings.PlayerManagerSettings

class CastMediaItemConverter
/**
 * sessionId may be null; JSONObject.put with a null value removes the key, so customData then
 * carries no session id at all.
 */
constructor(private val sessionId: String?, playerManagerSettings: PlayerManagerSettings) : MediaItemConverter {
    private val clientId
            : String?

    private val castSettings
            : CastSettings?

    var useLowBandwidth: Boolean
    // Public and mutable; each later toMediaQueueItem call sends the current value.
    var helixAnalyticsToken: String?
    var preferredText: TextPreference
    var preferredAudio: AudioPreference
    var preferredVideo: VideoPreference
    // Shared key names: getMediaItemJson writes under these keys and getMediaItem reads them back,
    // so renaming one breaks the round trip.
    val KEY_MEDIA_ITEM
            : String
    val KEY_MEDIA_ID
            : String
    val KEY_URI
            : String
    val KEY_MIME_TYPE
            : String

    init {
        preferredText = playerManagerSettings.accessibilityParameters.preferredText
        preferredAudio = playerManagerSettings.accessibilityParameters.preferredAudio
        preferredVideo = playerManagerSettings.accessibilityParameters.preferredVideo
        // Both analytics-derived fields are null when analyticsSettings is null.
        this.clientId = playerManagerSettings.analyticsSettings?.source
        this.castSettings = playerManagerSettings.castSettings
        // Starts from forceLowestBitrate and can be changed later through the public property.
        this.useLowBandwidth = playerManagerSettings.playbackParameters.forceLowestBitrate
        this.helixAnalyticsToken = playerManagerSettings.analyticsSettings?.helixAnalyticsToken

        preferredText = playerManagerSettings.accessibilityParameters.preferredText
        preferredAudio = playerManagerSettings.accessibilityParameters.preferredAudio
        preferredVideo = playerManagerSettings.accessibilityParameters.preferredVideo

        KEY_MEDIA_ITEM = "mediaItem"
        KEY_MEDIA_ID = "mediaId"
        KEY_URI = "uri"
        KEY_MIME_TYPE = "mimeType"
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        // Throws if the queue item carries no MediaInfo.
        val media = Assertions.checkNotNull(mediaQueueItem.media)
        val metadataBuilder: MediaMetadata.Builder = MediaMetadata.Builder()

        // Each Cast metadata field is copied only when its key is present, so missing keys leave
        // the Media3 field unset rather than failing.
        media.metadata?.let { metadata ->
            if (metadata.containsKey("com.google.android.gms.cast.metadata.TITLE")) {
                metadataBuilder.setTitle(metadata.getString("com.google.android.gms.cast.metadata.TITLE"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.SUBTITLE")) {
                metadataBuilder.setSubtitle(metadata.getString("com.google.android.gms.cast.metadata.SUBTITLE"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.ARTIST")) {
                metadataBuilder.setArtist(metadata.getString("com.google.android.gms.cast.metadata.ARTIST"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.ALBUM_ARTIST")) {
                metadataBuilder.setAlbumArtist(metadata.getString("com.google.android.gms.cast.metadata.ALBUM_ARTIST"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.ALBUM_TITLE")) {
                metadataBuilder.setAlbumTitle(metadata.getString("com.google.android.gms.cast.metadata.ALBUM_TITLE"))
            }
            if (metadata.images.isNotEmpty()) {
                // Only the first image is used; any further images are dropped.
                metadataBuilder.setArtworkUri(metadata.images[0].url)
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.COMPOSER")) {
                metadataBuilder.setComposer(metadata.getString("com.google.android.gms.cast.metadata.COMPOSER"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.DISC_NUMBER")) {
                metadataBuilder.setDiscNumber(metadata.getInt("com.google.android.gms.cast.metadata.DISC_NUMBER"))
            }
            if (metadata.containsKey("com.google.android.gms.cast.metadata.TRACK_NUMBER")) {
                metadataBuilder.setTrackNumber(metadata.getInt("com.google.android.gms.cast.metadata.TRACK_NUMBER"))
            }
        }
        val customData = media.customData

        // The metadata is attached only when customData holds a mediaItem object; otherwise it is
        // lost.
        return getMediaItem(customData, metadataBuilder.build())
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // Needs localConfiguration with a MediaTrack tag; a missing configuration throws
        // NullPointerException and another tag type throws ClassCastException.
        val mediaTrack = mediaItem.localConfiguration!!.tag as MediaTrack

        // A non-empty mediaId takes priority over the playback URI. For example, mediaId "abc"
        // becomes the content id, while the Media3 default of an empty id falls back to the local
        // URI.
        val uri =
            if (mediaItem.mediaId != "") {
                mediaItem.mediaId
            } else {
                mediaItem.localConfiguration!!.uri.toString()
            }

        val mediaItemBuilder =
            MediaInfo.Builder(uri)
                .setStreamType(if (mediaTrack.isChannel()) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mediaItem.localConfiguration!!.mimeType)
                .setMetadata(getMetadata(mediaItem))
                .setCustomData(getCustomData(mediaTrack, mediaItem))
        // Autoplay makes the receiver start the item as soon as it reaches it in the queue.
        val mediaQueueItem: MediaQueueItem =
            MediaQueueItem.Builder(mediaItemBuilder.build()).setAutoplay(true).build()
        return mediaQueueItem
    }

    // Only the artwork goes into the Cast metadata; the title travels inside customData instead.
    private fun getMetadata(mediaItem: MediaItem): com.google.android.gms.cast.MediaMetadata {
        val metadata = com.google.android.gms.cast.MediaMetadata()
        mediaItem.mediaMetadata.artworkUri?.let { metadata.addImage(WebImage(Uri.parse(it.toString()))) }
        return metadata
    }

    private fun getMediaItem(customData: JSONObject?, mediaMetadata: MediaMetadata): MediaItem {
        try {
            val builder = MediaItem.Builder()

            // A null customData leaves mediaItemJson null and yields a bare MediaItem. A non-null
            // customData without the mediaItem key makes getJSONObject throw.
            val mediaItemJson = customData?.getJSONObject(KEY_MEDIA_ITEM)
            if (mediaItemJson != null) {
                // The media id is required, while the uri and mimeType keys are optional and are
                // only applied when present.
                builder.setMediaId(mediaItemJson.getString(KEY_MEDIA_ID))
                    .setMediaMetadata(mediaMetadata)
                if (mediaItemJson.has(KEY_URI)) {
                    builder.setUri(mediaItemJson.getString(KEY_URI))
                }
                if (mediaItemJson.has(KEY_MIME_TYPE)) {
                    builder.setMimeType(mediaItemJson.getString(KEY_MIME_TYPE))
                }
            }
            return builder.build()
        } catch (e: JSONException) {
            // JSON errors are rethrown unchecked, so a malformed payload ends the conversion
            // rather than producing a partial item.
            throw RuntimeException(e)
        }
    }

    private fun getCustomData(mediaTrack: MediaTrack, mediaItem: MediaItem): JSONObject {
        val customData = JSONObject()

        try {
            // Null setting values, such as those from an absent castSettings, remove their key
            // instead of storing null. svt_level1 is "kanaler" for channels and "program"
            // otherwise.
            customData.put("svt_domain", castSettings?.svtDomain)
                .put("svt_level1", (if (mediaTrack.isChannel()) "kanaler" else "program"))
                .put("client", castSettings?.client)
                .put("subsite", castSettings?.subSite)
                .put("launchDevice", "android")
                .put("launchAppName", castSettings?.launchAppName)
                .put("castQueuePlaylistAlias", castSettings?.castQueuePlaylistAlias)
                .put("useLowBandwidth", useLowBandwidth)
                .put("chromecast_sender_session_id", sessionId)
                .put("chromecast_sender_client_id", clientId)
                .put("helixAnalyticsToken", helixAnalyticsToken)
                .put("audioTrackPreference", getAudioTrackJson(preferredAudio))
                .put("videoTrackPreference", getVideoTrack(preferredVideo))
                .put("textTrackPreference", getTextTrackJson(preferredText))
                .put(KEY_MEDIA_ITEM, getMediaItemJson(mediaItem))
            return customData
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    private fun getVideoTrack(preferredVideo: VideoPreference): JSONObject {
        val videoTrack = JSONObject()
        // The video preference carries only a kind derived from its role flag.
        videoTrack.put("kind", videoRoleToKind(preferredVideo.roleFlag))
        return videoTrack
    }

    private fun getTextTrackJson(preferredText: TextPreference): JSONObject {
        val textTrack = JSONObject()
        // Text preference sends the closed-caption flag together with the normalised language
        // code.
        textTrack.put("closedCaption", preferredText.isClosedCaption)
        textTrack.put("language", toLanguageCode(preferredText.languageCode))
        return textTrack
    }

    private fun getAudioTrackJson(preferredAudio: AudioPreference): JSONObject {
        val audioTrack = JSONObject()
        // Unlike video, the audio kind is derived from the whole preference object, not just a
        // role flag.
        audioTrack.put("kind", audioRoleToKind(preferredAudio))
        audioTrack.put("language", toLanguageCode(preferredAudio.languageCode))
        return audioTrack
    }

    private fun getMediaItemJson(mediaItem: MediaItem): JSONObject {
        // Fails early if the item has no local configuration, before any JSON is built.
        Assertions.checkNotNull(mediaItem.localConfiguration)
        val mediaItemJson = JSONObject()
        mediaItemJson.put(KEY_MEDIA_ID, mediaItem.mediaId)
        // A null title removes the key instead of storing null.
        mediaItemJson.put("com.google.android.gms.cast.metadata.TITLE", mediaItem.mediaMetadata.title)
        mediaItemJson.put(KEY_URI, mediaItem.localConfiguration!!.uri.toString())
        // A null mimeType omits the key, which is why getMediaItem checks has before reading it.
        mediaItemJson.put(KEY_MIME_TYPE, mediaItem.localConfiguration!!.mimeType)
        return mediaItemJson
    }
}
