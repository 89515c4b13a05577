/*
 * Models player settings as a sealed state: the fixed Initial object used before settings exist,
 * and the Active data class holding chosen values. Both expose the same properties, so callers can
 * read settings without checking the variant, and derived flags are computed once on the
 * interface.
 */
package se.norsazo.player.common.model.state

import se.norsazo.player.common.model.tracks.Track

sealed interface SettingsState {
    val enableHelixReporting: Boolean
    val enableNielsenReporting: Boolean
    val forceHighestBitrate: Boolean
    val forceLowestBitrate: Boolean
    val helixAnalyticsToken: String?
    val minimumBitrate: Int
    val muted: Boolean
    val autoPlay: Boolean
    val playbackSpeed: Float
    val seekForwardIncrement: Long
    val seekBackwardIncrement: Long
    val volume: Float
    val preferredAudio: AudioPreference
    val preferredVideo: VideoPreference
    val preferredText: TextPreference
    val videoDimensions: VideoDimension
    val uiMode: UiMode

    companion object {
        /**
         * Mutable, but Initial reads it only once, when that object is first initialised, so later
         * changes do not alter Initial.volume.
         */
        var DEFAULT_MAX_VOLUME: Float = 1f

        const val MINIMUM_BITRATE: Int = 1536000
        /**
         * Equal to Int.MAX_VALUE, the same ceiling that maxBitrate returns when the lowest bitrate
         * is not forced.
         */
        const val MAXIMUM_BITRATE: Int = 2147483647
        const val BACKWARD_INCREMENT_DEFAULT = 15_000L
        const val FORWARD_INCREMENT_DEFAULT = 15_000L
        /**
         * Declared as a Long, so Initial converts it to the Float 1.0 for playbackSpeed.
         */
        const val PLAYBACK_SPEED_NORMAL = 1L

        private const val BITS_PER_KILOBIT = 1024

        const val DEFAULT_LOCALE = "SE"
        const val DEFAULT_BANDWIDTH_FRACTION = 0.7f
        const val HIGH_BANDWIDTH_FRACTION = 1.8f
    }

    /**
     * Defaults before settings are applied: both reporting flags off, autoplay on, Swedish audio
     * and text with role flag 1, and zero video dimensions.
     */
    object Initial : SettingsState {
        override val enableHelixReporting: Boolean = false
        override val enableNielsenReporting: Boolean = false
        override val forceHighestBitrate: Boolean = false
        override val forceLowestBitrate: Boolean = false
        override val helixAnalyticsToken: String? = null
        override val muted: Boolean = false
        override val autoPlay: Boolean = true
        override val playbackSpeed: Float = PLAYBACK_SPEED_NORMAL.toFloat()
        override val seekForwardIncrement: Long = FORWARD_INCREMENT_DEFAULT
        override val seekBackwardIncrement: Long = BACKWARD_INCREMENT_DEFAULT
        override val minimumBitrate: Int = MINIMUM_BITRATE
        override val volume: Float = DEFAULT_MAX_VOLUME
        override val preferredAudio: AudioPreference = AudioPreference("sv", 1)
        override val preferredVideo: VideoPreference = VideoPreference(1)
        override val preferredText: TextPreference = TextPreference("sv", 1)
        override val videoDimensions: VideoDimension = VideoDimension(0, 0)
        override val uiMode: UiMode = UiMode.Mobile
    }

    /**
     * Unlike Initial, this enables Helix and Nielsen reporting by default; the other default
     * arguments match Initial.
     */
    data class Active(
        override val autoPlay: Boolean,
        override val playbackSpeed: Float,
        override val seekForwardIncrement: Long,
        override val seekBackwardIncrement: Long,
        override val forceLowestBitrate: Boolean,
        override val minimumBitrate: Int = MINIMUM_BITRATE,
        override val forceHighestBitrate: Boolean,
        override val volume: Float,
        override val muted: Boolean,
        override val helixAnalyticsToken: String? = null,
        override val preferredAudio: AudioPreference,
        override val preferredVideo: VideoPreference,
        override val preferredText: TextPreference,
        override val videoDimensions: VideoDimension,
        override val enableHelixReporting: Boolean = true,
        override val enableNielsenReporting: Boolean = true,
        override val uiMode: UiMode = UiMode.Mobile,
    ) : SettingsState {
        /**
         * Only forceLowestBitrate limits this value; with the flag set and the default minimum it
         * yields 1536000, otherwise Int.MAX_VALUE, and forceHighestBitrate plays no part.
         */
        val maxBitrate: Int
            get() = if (forceLowestBitrate) minimumBitrate else Int.MAX_VALUE
    }

    /**
     * Reads muted directly, so it gives the same answer for Initial and Active.
     */
    val isMuted: Boolean
        get() = muted

    /**
     * False once the preferred subtitle is the "off" track.
     */
    val isTextEnabled: Boolean
        get() = preferredText.id != Track.SubtitleTrack.subtitleOff.id

    /**
     * Exactly one of isMobile, isAutomotive and isTv is true, since uiMode is non-null and UiMode
     * has three values.
     */
    val isMobile: Boolean
        get() = uiMode == UiMode.Mobile

    val isAutomotive: Boolean
        get() = uiMode == UiMode.Automotive

    val isTv: Boolean
        get() = uiMode == UiMode.Tv
}
