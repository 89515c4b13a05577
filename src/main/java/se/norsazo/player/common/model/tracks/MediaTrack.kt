/*
 * Models the media the player can load, as three kinds behind one interface: a channel, an
 * on-demand video and an empty placeholder, plus a wrapper for the stream's mime type. The
 * interface predicates use `is` checks, so callers can ask which kind they hold without casting.
 * The kind-specific flags, isLive and simulcast, are read only after such a check.
 */
package se.norsazo.player.common.model.tracks

import java.util.concurrent.TimeUnit

interface MediaTrack {
    val svtId: String
    val title: String
    val subtitle: String?
    val imageUri: String?
    var durationSeconds: Long?
    var manifestUrl: String?
    var mimeType: MediaMimeType
    var mmsStatistics: MMSStatistics?

    companion object {
        // Created once with the companion, so its mutable fields are shared by every user of
        // noMedia.
        val noMedia = NoMedia()
    }

    /**
     * True only for an OnDemand whose isLive flag is set. A Channel returns false here, and the
     * smart cast after the `is` check lets isLive be read.
     */
    fun isMediaLive() = this is OnDemand && isLive
    fun isChannel() = this is Channel
    fun isSimulcast() = this is Channel && simulcast
    fun isOnDemand() = this is OnDemand
    fun hasManifestUrl() = manifestUrl != null
    /**
     * A null duration counts as zero: 90 seconds gives 90000, and null gives 0.
     */
    fun durationMilliseconds() =
        TimeUnit.SECONDS.toMillis(durationSeconds ?: 0L)
    /**
     * Checks the type, not identity, so any NoMedia instance matches, not only the shared one.
     */
    fun noMedia() = this is NoMedia

    data class Channel(
        override val svtId: String,
        override val title: String = "",
        override val subtitle: String? = null,
        override val imageUri: String? = null,
        override var durationSeconds: Long? = 0L,
        override var mimeType: MediaMimeType = MediaMimeType.dash,
        override var mmsStatistics: MMSStatistics? = null,
        override var manifestUrl: String? = null,
        var simulcast: Boolean = false
    ) : MediaTrack

    data class OnDemand(
        override val svtId: String,
        override val title: String = "",
        override val subtitle: String? = null,
        override val imageUri: String? = null,
        override var mimeType: MediaMimeType = MediaMimeType.dash,
        override var durationSeconds: Long? = 0L,
        override var mmsStatistics: MMSStatistics? = null,
        override var manifestUrl: String? = null,
        var thumbnail: Thumbnail? = null,
        var isLive: Boolean = false,
        var titleSvtId: String? = null
    ) : MediaTrack {
        /**
         * A video known only by its id and a small image of it.
         */
        constructor(id: String, thumbnailSmallUrl: String) : this(svtId = id, imageUri = thumbnailSmallUrl)
    }

    class NoMedia(
        override val svtId: String = "",
        override val title: String = "",
        override val subtitle: Nothing? = null,
        override val imageUri: Nothing? = null,
        override var mimeType: MediaMimeType = MediaMimeType.dash,
        override var mmsStatistics: MMSStatistics? = null,
        override var manifestUrl: String? = null,
        override var durationSeconds: Long? = 0L
    ) : MediaTrack

    /**
     * Equality is not overridden, so two wrappers of the same string differ under `==`. Use isDash
     * or isHls to compare.
     */
    class MediaMimeType(private val mimeType: String) {
        companion object {
            private const val DashMimeType = "application/dash+xml"
            private const val HlsMimeType = "application/x-mpegURL"

            private const val DashType = "dash"
            private const val HlsType = "hls"

            private val Dash = MediaMimeType(DashMimeType)
            private val Hls = MediaMimeType(HlsMimeType)

            val dash: MediaMimeType
                get() = Dash

            val hls: MediaMimeType
                get() = Hls
        }

        fun isDash(): Boolean {
            return mimeType == DashMimeType
        }

        fun isHls(): Boolean {
            return mimeType == HlsMimeType
        }

        /**
         * Any string that is not the DASH mime type, including an unknown one, reports "hls".
         */
        fun type(): String {
            return if (isDash()) {
                DashType
            } else {
                HlsType
            }
        }

        override fun toString(): String {
            return mimeType
        }
    }
}
