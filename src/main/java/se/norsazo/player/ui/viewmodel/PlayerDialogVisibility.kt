/*
 * Pairs the visibility flags of the accessibility and settings dialogs.
 */
package se.norsazo.player.ui.viewmodel

data class PlayerDialogVisibility(val isAccessibilityDialogVisible: Boolean, val isSettingsDialogVisible: Boolean)
