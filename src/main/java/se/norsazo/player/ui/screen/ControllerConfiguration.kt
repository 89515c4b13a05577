/*
 * Carries two immutable Boolean flags for settings options, both defaulting to true.
 */
package se.norsazo.player.ui.screen

class ControllerConfiguration(
    val showSettingsAutoPlay: Boolean = true,
    val showSettingsLimitDataRate: Boolean = true,
)
