/*
 * Holds reassignable default preferences for audio, text and video; the audio and text defaults
 * both use the language code "sv".
 */
package se.norsazo.player.settings

import se.norsazo.player.common.model.state.AudioPreference
import se.norsazo.player.common.model.state.TextPreference
import se.norsazo.player.common.model.state.VideoPreference

data class AccessibilityParameters(
  var preferredAudio: AudioPreference = AudioPreference("sv", 1),
  var preferredText: TextPreference = TextPreference("sv", 64),
  var preferredVideo: VideoPreference = VideoPreference(1)
)
