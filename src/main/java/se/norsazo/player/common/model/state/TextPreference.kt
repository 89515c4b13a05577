/*
 * Describes a preferred subtitle track by language, role bit flags and optional id, exposing
 * closed-caption detection.
 */
package se.norsazo.player.common.model.state

import se.norsazo.player.common.util.bitwiseContains

data class TextPreference(
        val languageCode: String?,
        val roleFlag: Int,
        val id: String? = null
) {
    // 64 is the caption role flag
    val isClosedCaption: Boolean
        get() = roleFlag.bitwiseContains(64)
}
