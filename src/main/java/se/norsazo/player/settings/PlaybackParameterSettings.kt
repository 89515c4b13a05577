/*
 * Holds the player's tunable playback settings as an immutable data class whose constructor checks
 * them. The init block runs on every construction, including copy(), so any instance that exists
 * has passed its checks.
 */
package se.norsazo.player.settings

import java.util.UUID
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.state.VideoDimension

/**
 * Each parameter has a default, so callers pass only what they change. The exception is userAgent,
 * which must be supplied.
 */
data class PlaybackParameterSettings(
    val progressUpdateDelayMillis: Long = 250,
    val progressUpdateDelayChromecastMillis: Long = 2000,
    val restartMediaThresholdMillis: Long = 2000,
    val seekBackIncrementMillis: Long = 15_000,
    val seekForwardIncrementMillis: Long = 15_000,
    val seekDebounceMillis: Long = 100,
    val forceLowestBitrate: Boolean = false,
    val minimumBitrate: Int = 1536000, // 1536 kbit/s
    val forceHighestBitrate: Boolean = false,
    val deviceVolumeControlEnabled: Boolean = false,
    val volume: Float = SettingsState.DEFAULT_MAX_VOLUME, // default volume is the maximum
    val playbackSpeed: Float = 1.0f,
    val videoDimensions: VideoDimension = VideoDimension(640, 360),
    val autoPlay: Boolean = true,
    val shouldResetOnEnd: Boolean = false,
    val dittoEnvironment: DittoEnvironment? = null,
    /**
     * Whether on-demand streams are fetched as one manifest merged by Ditto (dittoEnvironment).
     */
    val useDitto: Boolean = false,
    val useTunneling: Boolean = false,
    val apiEnvironment: ApiEnvironment = ApiEnvironment.production,
    /**
     * User agent string for the video API. Must not be empty.
     */
    val userAgent: String = "",
    val blacklistCodecs: Set<String> = setOf(),
    val vodManifestPriorityList: Set<ManifestType> = ManifestType.preferredVodManifestPriorityList,
    val liveManifestPriorityList: Set<ManifestType> = ManifestType.preferredLiveManifestPriorityList,
    val mediaSessionId: String = UUID.randomUUID().toString(),
    val handleAudioFocus: Boolean = true,
) {
    companion object {
        const val SEEK_END_OFFSET = 5000L

        const val DEMO_USER_AGENT = "Player-Android-Mobile-Demo"
    }

    init {
        // The VOD list must hold at least one DASH and one HLS entry, so a set holding only HLS
        // types throws IllegalArgumentException.
        require(
            vodManifestPriorityList.any { it is ManifestType.DashManifestType } &&
                vodManifestPriorityList.any { it is ManifestType.HlsManifestType },
        ) {
            "Must have one HLS and one DASH manifest type in preferredVodManifestPriorityList"
        }
        // Live playback needs only an HLS entry, and DASH entries here are allowed but not
        // required.
        require(liveManifestPriorityList.any { it is ManifestType.HlsManifestType }) {
            "Must have one HLS type in preferredLiveManifestPriorityList"
        }

        // Construction throws if userAgent is empty.
        require(userAgent.isNotEmpty()) {
            "videoApiUserAgent must be set"
        }

        // Zero or negative values fail, while the Chromecast delay and seek increments go
        // unchecked.
        require(progressUpdateDelayMillis > 0) {
            "progressUpdateDelayMillis must be positive ($progressUpdateDelayMillis)"
        }
        require(restartMediaThresholdMillis > 0) {
            "restartTrackThresholdMillis must be positive ($restartMediaThresholdMillis)"
        }
    }
}
