package se.norsazo.player.common.util

import androidx.media3.common.C
import se.norsazo.player.common.model.LANGUAGE_CODE_AUDIO_DESCRIPTION_SUFFIX
import se.norsazo.player.common.model.LANGUAGE_CODE_CLEAR_SPEECH_SUFFIX
import se.norsazo.player.common.model.LANGUAGE_CODE_LEGACY_SPOKEN_CAPTIONS_SUFFIX
import se.norsazo.player.common.model.state.AudioPreference

/**
 * True when every bit of flag is set in value, e.g. 64 or 1 (65) contains 64.
 */
fun bitwiseContains(value: Int, flag: Int): Boolean = value and flag == flag

@JvmName("intBitwiseContains")
fun Int.bitwiseContains(flag: Int): Boolean = bitwiseContains(this, flag)

/**
 * The cast receiver's track kind for a video role: sign interpreted or main.
 */
fun videoRoleToKind(roleFlag: Int): String =
    if (roleFlag.bitwiseContains(C.ROLE_FLAG_SIGN)) "sign" else "main"

/**
 * The cast receiver's track kind for an audio preference, from its language variant or its role.
 */
fun audioRoleToKind(preferredAudio: AudioPreference): String {
    val language = preferredAudio.languageCode.orEmpty()
    val role = preferredAudio.roleFlag
    return when {
        language.endsWith(LANGUAGE_CODE_AUDIO_DESCRIPTION_SUFFIX) || role.bitwiseContains(C.ROLE_FLAG_DESCRIBES_VIDEO) -> "description"
        language.endsWith(LANGUAGE_CODE_CLEAR_SPEECH_SUFFIX) ||
            role.bitwiseContains(C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY) -> "enhanced-audio-intelligibility"
        language.endsWith(LANGUAGE_CODE_LEGACY_SPOKEN_CAPTIONS_SUFFIX) -> "caption"
        else -> "main"
    }
}

/**
 * The cast receiver's language code: a private-use variant goes back to its label form, e.g.
 * "sv-x-ad" gives "sv-AD" and "sv-x-tal" gives "sv-TAL"; a plain code stays as it is.
 */
fun toLanguageCode(languageCode: String?): String? {
    if (languageCode == null) return null
    val parts = languageCode.split("-x-", limit = 2)
    return if (parts.size == 2) "${parts[0]}-${parts[1].uppercase()}" else languageCode
}
