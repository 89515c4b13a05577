/*
 * Holds the configuration a player manager is created with and assembles it through a fluent
 * builder. Each builder setter returns the builder, so calls can be chained. build() checks the
 * collected values before it creates the settings object.
 */
package se.norsazo.player.settings

class PlayerManagerSettings(
    val playbackParameters: PlaybackParameterSettings,
    val accessibilityParameters: AccessibilityParameters,
    val analyticsSettings: AnalyticsSettings? = null,
    val castSettings: CastSettings? = null,
) {

    class Builder {
        /**
         * This is lateinit with no default, and build() checks isInitialized, so leaving it unset
         * raises an exception instead of an uninitialized-property error.
         */
        private lateinit var playbackParameters: PlaybackParameterSettings
        private lateinit var accessibilityParameters: AccessibilityParameters
        private var analyticsSettings: AnalyticsSettings? = null
        private var castSettings: CastSettings? = null

        fun setPlaybackParameters(playbackParameters: PlaybackParameterSettings) = apply {
            this.playbackParameters = playbackParameters
        }

        fun setAccessibilityParameters(accessibilityParameters: AccessibilityParameters) = apply {
            this.accessibilityParameters = accessibilityParameters
        }

        fun setAnalyticsSettings(analyticsSettings: AnalyticsSettings?) = apply {
            this.analyticsSettings = analyticsSettings
        }

        fun setCastSettings(castSettings: CastSettings?) = apply {
            this.castSettings = castSettings
        }

        fun build(): PlayerManagerSettings {
            // Accessibility parameters are optional; if they are never set, a default-constructed
            // AccessibilityParameters is used.
            val localAccessibilityParameters =
                if (this::accessibilityParameters.isInitialized) accessibilityParameters else AccessibilityParameters()
            val localPlaybackParameters =
                when {
                    // Playback parameters are required and must carry a non-null, non-empty
                    // userAgent, otherwise build() throws IllegalArgumentException; an empty
                    // userAgent fails the same way as never calling setPlaybackParameters.
                    this::playbackParameters.isInitialized && !playbackParameters.userAgent.isNullOrEmpty() -> {
                        playbackParameters
                    }
                    else -> throw IllegalArgumentException("videoApiUserAgent must be set")
                }
            return PlayerManagerSettings(
                playbackParameters = localPlaybackParameters,
                accessibilityParameters = localAccessibilityParameters,
                analyticsSettings = analyticsSettings,
                castSettings = castSettings
            )
        }
    }
}
