/*
 * Chooses the text, audio and video tracks that best fit the user's accessibility preferences,
 * turns manager settings into the active settings state, and builds the analytics reporter and
 * video dimensions. getSettingsState copies PlayerManagerSettings into a SettingsState.
 * determineBestMatchingTracks reads that state's preferences, runs each matcher over the available
 * tracks and passes any match to the caller's setter. Each matcher tries its strictest rule first
 * and falls back step by step to Swedish defaults.
 */
package se.norsazo.player.settings

import android.content.Context
import android.content.res.Configuration
import androidx.media3.common.C
import androidx.media3.common.util.Util
import se.norsazo.player.analytics.AnalyticsReporter
import se.norsazo.player.analytics.HelixReporter
import se.norsazo.player.analytics.NielsenReporter
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.state.VideoDimension
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.Track
import se.norsazo.player.common.util.bitwiseContains

/**
 * Returns the first track that meets the first rule able to find one. The rules, in order, are:
 * the same language (case-insensitive) with exactly equal role flags; then, if the preferred role
 * includes the caption flag, the same language with any role; then a Swedish track without the
 * caption flag; then the subtitle-off entry. A null or empty language skips straight to the
 * Swedish step, and the result is null only when no rule finds a track.
 */
fun getBestMatchingTextTrack(preferredLanguage: String?, preferredRole: Int, availableTracks: List<Track>): Track? {
    if (!preferredLanguage.isNullOrEmpty()) {
        val preferredCheck: ((Track) -> Boolean) = { it.languageCode.contentEquals(preferredLanguage, true) && it.roleFlags == preferredRole }
        availableTracks.firstOrNull( preferredCheck)?.let { return it }

        // Check for language only, if cue role is set
        // If presence of ROLE_FLAG_CAPTION, a deviation is acceptable
        if (bitwiseContains(preferredRole, C.ROLE_FLAG_CAPTION)) {
            val languageCheck: ((Track) -> Boolean) = { it.languageCode.contentEquals(preferredLanguage, true) }
            availableTracks.firstOrNull(languageCheck)?.let { return it }
        }
    }
    // Otherwise, default to Swedish
    val swedishCheck: ((Track) -> Boolean) = {
        it.languageCode.contentEquals("sv", true) && !bitwiseContains(it.roleFlags, C.ROLE_FLAG_CAPTION) }

    return availableTracks.firstOrNull(swedishCheck)
        ?: availableTracks.firstOrNull { it.id == Track.SubtitleTrack.subtitleOff.id }
}

fun getBestMatchingAudioTrack(preferredLanguage: String?, preferredRole: Int, availableTracks: List<Track>): Track? {
    if (!preferredLanguage.isNullOrEmpty()) {
        // Unlike text matching, the role flags only have to contain the preferred role, checked
        // with bitwiseContains. The fallbacks are language alone, then role alone in any language,
        // and only then Swedish.
        availableTracks.firstOrNull { it.languageCode.contentEquals(preferredLanguage, true) && bitwiseContains(it.roleFlags, preferredRole) }?.let { return it }
        // if we don't have the role,
        // try to match language
        availableTracks.firstOrNull { it.languageCode.contentEquals(preferredLanguage, true) }?.let { return it }

        availableTracks.firstOrNull { bitwiseContains(it.roleFlags, preferredRole) }?.let { return it }
    }

    return availableTracks.firstOrNull { it.languageCode.contentEquals("sv", true) }
}

/**
 * Video matching ignores language. The first track containing the preferred role wins, otherwise
 * the first track marked main or carrying ROLE_FLAG_OFF, otherwise null.
 */
fun getBestMatchingVideoTrack(preferredRole: Int, availableTracks: List<Track.VideoTrack>): Track.VideoTrack? {
    availableTracks.firstOrNull { bitwiseContains(it.roleFlags, preferredRole) }?.let { return it }

    return availableTracks.firstOrNull {
        bitwiseContains(it.roleFlags, C.ROLE_FLAG_MAIN) ||
                it.roleFlags == AvailableTracks.ROLE_FLAG_OFF
    }
}

/**
 * The seek increments, bitrate limits and volume pass through from the playback parameters
 * unchanged.
 */
fun getSettingsState(playerManagerSettings: PlayerManagerSettings): SettingsState {
    val playbackParameterSettings = playerManagerSettings.playbackParameters
    val accessibilityParameters = playerManagerSettings.accessibilityParameters
    val analyticsSettings = playerManagerSettings.analyticsSettings

    // Playback starts unmuted. With no analytics settings, both reporting flags default to
    // true and the Helix token is null.
    return SettingsState.Active(
        autoPlay = playbackParameterSettings.autoPlay,
        playbackSpeed = playbackParameterSettings.playbackSpeed,
        seekForwardIncrement = playbackParameterSettings.seekForwardIncrementMillis,
        seekBackwardIncrement = playbackParameterSettings.seekBackIncrementMillis,
        forceLowestBitrate = playbackParameterSettings.forceLowestBitrate,
        minimumBitrate = playbackParameterSettings.minimumBitrate,
        forceHighestBitrate = playbackParameterSettings.forceHighestBitrate,
        volume = playbackParameterSettings.volume,
        muted = false,
        helixAnalyticsToken = analyticsSettings?.helixAnalyticsToken,
        preferredAudio = accessibilityParameters.preferredAudio,
        preferredVideo = accessibilityParameters.preferredVideo,
        preferredText = accessibilityParameters.preferredText,
        videoDimensions = playbackParameterSettings.videoDimensions,
        enableHelixReporting = analyticsSettings?.enableHelixReporting ?: true,
        enableNielsenReporting = analyticsSettings?.enableNielsenReporting ?: true,
    )
}

/**
 * Runs the three matchers in the order text, audio, video. A setter is called only when its
 * matcher returns a track, so a kind with no match is left untouched by this call.
 */
fun determineBestMatchingTracks(
    tracks: AvailableTracks,
    settingsState: SettingsState,
    setText: (Track) -> Unit,
    setAudio: (Track) -> Unit,
    setVideo: (Track.VideoTrack) -> Unit
) {
    getBestMatchingTextTrack(
        preferredLanguage = settingsState.preferredText.languageCode,
        preferredRole = settingsState.preferredText.roleFlag,
        availableTracks = tracks.textTracks,
    )?.let { setText(it) }

    getBestMatchingAudioTrack(
        preferredLanguage = settingsState.preferredAudio.languageCode,
        preferredRole = settingsState.preferredAudio.roleFlag,
        availableTracks = tracks.audioTracks,
    )?.let { setAudio(it) }

    getBestMatchingVideoTrack(
        preferredRole = settingsState.preferredVideo.roleFlag,
        availableTracks = tracks.videoTracks,
    )?.let { setVideo(it) }
}

fun createReporter(playerSettings: PlayerManagerSettings): AnalyticsReporter {
    val analyticsSettings = playerSettings.analyticsSettings
    val nielsenAppSdk = analyticsSettings?.videoTracker
    // Nielsen reporting needs both analytics settings and a videoTracker, while Helix needs only a
    // tracker, so either reporter or both may be null.
    val nielsenReporter = if (analyticsSettings == null || nielsenAppSdk == null) {
        null
    } else {
        NielsenReporter(nielsenAppSdk, analyticsSettings.nielsenChannelName, analyticsSettings.source)
    }

    val helixReporter = analyticsSettings?.tracker?.let { HelixReporter(it) }
    return AnalyticsReporter(helixReporter = helixReporter, nielsenReporter = nielsenReporter)
}

fun createVideoDimension(context: Context): VideoDimension {
    val currentModeSize = Util.getCurrentDisplayModeSize(context)
    // Landscape or TV keeps the display mode's x as the width; any other orientation swaps the
    // axes. For example, a mode of x=1920, y=1080 in portrait gives width 1080 and height 1920.
    return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || Util.isTv(context)) {
        VideoDimension(width = currentModeSize.x, height = currentModeSize.y)
    } else {
        VideoDimension(width = currentModeSize.y, height = currentModeSize.x)
    }
}
